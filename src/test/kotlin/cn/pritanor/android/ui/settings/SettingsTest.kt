/*
 * Walks the settings screen preference by preference after settings() opens it from the drawer. It
 * checks each preference's effect: the theme on the activity configuration and on the default
 * night mode after Application.onCreate runs again, a log line from the playback service, the
 * system-settings intents started, the terms web page with its banner, the privacy options form,
 * and the font size level that article text applies. tearDown puts back the global state the tests
 * change, ConsentInformation.inEea and AppCompat's default night mode, before closing the launcher
 * and StandIns, so later tests start from the defaults.
 */
package cn.pritanor.android.ui.settings

import android.content.res.Configuration
import android.provider.Settings
import android.util.TypedValue
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.util.TypedValueCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.Application
import cn.pritanor.android.action.MainScreen
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment
import cn.pritanor.android.ui.webview.MyWebFragment
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.slider.Slider
import com.google.android.ump.ConsentInformation
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The settings screen from the drawer, for a user past the first start. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        ConsentInformation.inEea = false
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        launcher.close()
        standIns.close()
    }

    private fun settings(): MainScreen {
        val screen = MainScreen.launch(launcher).passFirstRun()
        screen.drawer(R.id.nav_setting)
        // Polling for a PreferenceFragmentCompat shows the settings list is attached before any
        // preference is tapped.
        screen.await("the settings") { screen.fragment<PreferenceFragmentCompat>() }
        return screen
    }

    @Test
    fun themeOverlapSystemSettingsAndTermsFromTheSettingsScreen() {
        val screen = settings()
        val app = screen.activity.application as Application
        // Outside the EEA no privacy options are offered.
        assertFalse(screen.fragment<PreferenceFragmentCompat>()!!.findPreference<Preference>("eu_gdpr")!!.isVisible)

        // Dark, at once and at the next start.
        screen.tapPreference("theme")
        val themes = screen.await("the theme list") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        // Item 1 of the theme list is the dark entry, as the await below confirms. A null view is
        // enough for the dialog's item click listener.
        themes.listView.performItemClick(null, 1, 1)
        screen.await("the screen in dark mode") {
            (screen.activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
        // Resetting the default night mode and then running Application.onCreate again imitates a
        // new start. The mode can come back as YES only if onCreate applies the stored choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        app.onCreate()
        screen.await("dark mode at the next start") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }

        // Audio overlap off: the playback service follows it.
        ShadowLog.clear()
        screen.tapPreference("handle_overlap")
        // The log was cleared just before the tap, so a match can come only from it. The false in
        // the message shows the tap switched overlap handling off.
        screen.await("the service told") { ShadowLog.getLogs().any { it.msg == "should handle overlap = false" } }

        screen.tapPreference("push_notification")
        // started gives the intent the activity launched with that action. The package extra must
        // name this app.
        val notification = screen.started(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        assertEquals(app.packageName, notification.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        screen.tapPreference("battery_optimization")
        // For battery optimization only the action is checked.
        screen.started(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)

        // The terms page, with its banner.
        screen.tapPreference("tnc")
        val web = screen.await("the terms page") { screen.fragment<MyWebFragment>() }.requireView()
        assertEquals(
            "https://www.broadcaster.example/main/projects/app/app_clause.html",
            shadowOf(web.findViewById<WebView>(R.id.my_web_view)).lastLoadedUrl
        )
        val banner = web.findViewById<LinearLayout>(R.id.layout_ad_mediation_banner)
        // isShown is true only when the banner and all its ancestors are visible, so this waits
        // until the ad layout is revealed.
        screen.await("its banner") { banner.isShown }
        // The banner layout's first child is the ad view, and its unit id is what is compared.
        assertEquals("/00000000/BANNER_AD_UNIT_ID_PLACEHOLDER", (banner.getChildAt(0) as AdManagerAdView).adUnitId)
    }

    @Test
    fun privacyOptionsFormInTheEea() {
        // Set before settings(), so the screen is built with the EEA answer.
        ConsentInformation.inEea = true
        val screen = settings()
        ShadowLog.clear()
        screen.tapPreference("eu_gdpr")
        // getLogsForTag keeps only the UserMessagingPlatform tag, and the list must hold exactly
        // this one message, so the form was shown once.
        assertEquals(listOf("privacy options form shown"), ShadowLog.getLogsForTag("UserMessagingPlatform").map { it.msg })
    }

    @Test
    fun fontSizeSliderStoresTheLevelThatArticlesApply() {
        val screen = settings()
        val levels = screen.activity.resources.getStringArray(R.array.font_size_description_array)
        screen.tapPreference("font_size")
        val slider = screen.await("the font sizes") { screen.fragment<FontSizeFragment>() }.requireView()
            .findViewById<Slider>(R.id.text_size_slider)
        // Two steps up from the middle level, by the keys.
        slider.requestFocus()
        // Each DPAD_RIGHT down and up pair moves the focused slider one step. Two steps landing on
        // index 4 of the descriptions means the middle level is index 2.
        repeat(2) {
            slider.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
            slider.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        }
        // The accessibility text embeds the level's description, so once it names levels[4] the
        // slider has reached that level.
        val described = screen.activity.getString(R.string.change_text_size_accessibility, levels[4])
        screen.await("level 4 described") { slider.contentDescription == described }
        screen.activity.onBackPressedDispatcher.onBackPressed()
        // After back pops the font size screen, the preference summary shows levels[4], so the
        // level was stored and not only displayed.
        screen.await("its summary") { screen.fragment<PreferenceFragmentCompat>()?.findPreference<Preference>("font_size")?.summary == levels[4] }

        // An article's text is 4 sp larger than the layout's.
        screen.openArticle()
        val title = screen.await("the article") { screen.fragment<ArticleDetailFragment>() }.requireView().findViewById<TextView>(R.id.title)
        val metrics = screen.activity.resources.displayMetrics
        // deriveDimension turns a pixel size back into sp with the screen metrics, so both sizes
        // are compared in sp.
        fun sp(px: Float) = TypedValueCompat.deriveDimension(TypedValue.COMPLEX_UNIT_SP, px, metrics)
        // A new TextView in this activity gives the default text size. The title must be 4 sp
        // above it, within 0.01 sp to allow for rounding.
        val layoutSize = sp(TextView(screen.activity).textSize)
        screen.await("the larger title") { abs(sp(title.textSize) - (layoutSize + 4)) < 0.01f }
    }
}
