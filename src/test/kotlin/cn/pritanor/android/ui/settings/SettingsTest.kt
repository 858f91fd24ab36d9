package cn.pritanor.android.ui.settings

import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import cn.pritanor.android.action.AppGraph
import cn.pritanor.android.action.Application
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource
import cn.pritanor.android.domain.usecase.FormatDurationUseCase
import cn.pritanor.android.domain.usecase.GetFontSizeDescriptionUseCase
import cn.pritanor.android.domain.usecase.GetFontSizeUseCase
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmDateTimeUseCase
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmStatusUseCase
import cn.pritanor.android.extension.openBatterySettings
import cn.pritanor.android.extension.openNotificationSettings
import cn.pritanor.android.manager.ThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.SavedStateHandle
import cn.pritanor.android.data.model.ArticleType
import cn.pritanor.android.data.repository.ArticleRepository
import cn.pritanor.android.di.DatabaseModule
import cn.pritanor.android.domain.usecase.FormatArticleDateUseCase
import cn.pritanor.android.domain.usecase.FormatArticleDetailPublishTimeUseCase
import cn.pritanor.android.domain.usecase.FormatArticleDetailSubInfoUseCase
import cn.pritanor.android.domain.usecase.FormatArticleDetailUpdateTimeUseCase
import cn.pritanor.android.domain.usecase.GetArticleMediaAudiosUseCase
import cn.pritanor.android.domain.usecase.GetArticleMediaImagesUseCase
import cn.pritanor.android.domain.usecase.GetArticleMediaVideosUseCase
import cn.pritanor.android.domain.usecase.GetFontSizeDiffUseCase
import cn.pritanor.android.domain.usecase.GetRelatedArticleTitleUseCase
import cn.pritanor.android.domain.usecase.GetSortedArticleMediasUseCase
import cn.pritanor.android.domain.usecase.HasArticleMediaTypeUseCase
import cn.pritanor.android.domain.usecase.MapArticleContentItemUiStateUseCase
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.ui.articledetail.ArticleDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import cn.pritanor.android.player.PlaybackService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 21 (theme, audio overlap, notification and battery settings) and 21a (font size). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val standIns = StandIns.start()
    private val app = RuntimeEnvironment.getApplication() as Application
    private val settings: SettingsLocalDataSource = AppGraph.get("settingsLocalDataSource")
    private val analytics: AnalyticsManager = AppGraph.get("analyticsManager")
    private val describeFontSize = GetFontSizeDescriptionUseCase(app)
    private val viewModel = SettingsViewModel(
        app.themeManager,
        AppGraph.get("sleepTimerManager"),
        FormatDurationUseCase(app),
        AppGraph.get("alarmLocalDataSource"),
        settings,
        FormatAlarmStatusUseCase(app, FormatAlarmDateTimeUseCase()),
        describeFontSize,
        analytics,
    )

    private fun articleDetail(): ArticleDetailViewModel {
        val article = object : ArticleType {
            override val articleId = 1
            override val articleColumnId = 1
            override val articleTemplateId = 1
            override val title = "Article"
        }
        return ArticleDetailViewModel(
            SavedStateHandle(mapOf("args_news_item" to article)),
            FormatArticleDetailPublishTimeUseCase(app, FormatArticleDateUseCase()),
            FormatArticleDetailUpdateTimeUseCase(app, FormatArticleDateUseCase()),
            FormatArticleDetailSubInfoUseCase(),
            GetSortedArticleMediasUseCase(GetArticleMediaImagesUseCase(), GetArticleMediaAudiosUseCase(), GetArticleMediaVideosUseCase()),
            ArticleRepository(AppGraph.get("provideApiService"), DatabaseModule.provideArticleDao(AppGraph.get("provideAppDatabase")), AppGraph.get("rateLimiter")),
            AppGraph.get("articleColumnRepository"),
            settings,
            GetFontSizeDiffUseCase(),
            GetRelatedArticleTitleUseCase(app),
            MapArticleContentItemUiStateUseCase(GetArticleMediaImagesUseCase(), HasArticleMediaTypeUseCase()),
            HasArticleMediaTypeUseCase(),
            AppGraph.get("trackingManager"),
            analytics,
        )
    }

    @After
    fun tearDown() = standIns.close()

    @Test
    fun themeIsAppliedAtOnceAndAtTheNextStart() {
        viewModel.updateThemeMode(ThemeMode.DARK.value)
        AppGraph.idleUntil { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals(ThemeMode.DARK, runBlocking { settings.themeModeStream.first() })

        // The next start: the Application applies the stored mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        app.onCreate()
        AppGraph.idleUntil { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }

        // An index no mode has stores and applies the default, following the system.
        viewModel.updateThemeMode(7)
        AppGraph.idleUntil { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM }
        assertEquals(ThemeMode.AUTO, runBlocking { settings.themeModeStream.first() })
    }

    @Test
    fun overlapHandlingIsFollowedByThePlaybackService() {
        assertEquals(true, runBlocking { viewModel.shouldHandleOverlapStream.first() })
        // A media session id is unique per process: the session goes with the service.
        val service = Robolectric.buildService(PlaybackService::class.java).create()
        try {
            ShadowLog.clear()
            viewModel.updateShouldHandleOverlap(false)
            AppGraph.idleUntil { ShadowLog.getLogs().any { it.msg == "should handle overlap = false" } }
        } finally {
            service.destroy()
        }
    }

    @Test
    fun notificationAndBatterySettingsOpen() {
        app.openNotificationSettings()
        val notification = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.action)
        assertEquals(app.packageName, notification.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        app.openBatterySettings()
        val battery = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, battery.action)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, battery.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun fontSizeLevelIsStoredAndDescribed() {
        val fontSize = FontSizeViewModel(settings, analytics, GetFontSizeUseCase(), describeFontSize)
        val levels = app.resources.getStringArray(cn.pritanor.android.R.array.font_size_description_array)
        // Nothing stored yet: level 2.
        assertEquals(levels[2], runBlocking { viewModel.fontSizeDescriptionStream.first() })
        fontSize.updateFontSizeLevel(4)
        AppGraph.idleUntil { runBlocking { viewModel.fontSizeDescriptionStream.first() } == levels[4] }
        // Article detail enlarges its text by 2 per level above the middle one.
        assertEquals(4f, runBlocking { articleDetail().fontSizeDiffStream.first() })
        // A level past the list has no description.
        assertEquals("", describeFontSize(levels.size))
    }
}
