package cn.pritanor.android.action

import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.pritanor.android.logger.CrashReportingTree
import cn.pritanor.android.logger.DefaultFileLoggingTree
import cn.pritanor.android.logger.TraceRouteFileLoggingTree
import cn.pritanor.android.manager.ThemeManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.HiltAndroidApp
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltAndroidApp
class Application : Hilt_Application() {

    @Inject
    lateinit var themeManager: ThemeManager

    override fun onCreate() {
        super.onCreate()
        plantTimberTrees()

        val appliedThemeMode = themeManager.currentThemeMode
        themeManager.applyTheme(appliedThemeMode)
        // The saved mode is read from storage in the background; until it arrives the theme
        // manager reports the default, so a saved mode that differs is applied when it comes in.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            themeManager.applyTheme(themeManager.currentThemeModeStream.first { it != appliedThemeMode })
        }
    }

    private fun plantTimberTrees() {
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashlyticsTree())
        }
        Timber.plant(DefaultFileLoggingTree())
        Timber.plant(TraceRouteFileLoggingTree())
    }

    /**
     * Sends warnings and errors to Crashlytics in release builds.
     */
    private class CrashlyticsTree : CrashReportingTree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(tag?.let { "[$it] $message" } ?: message)
            t?.let { crashlytics.recordException(it) }
        }
    }

    companion object {
        /**
         * The fragment currently showing full-screen content (web video, YouTube player), so the
         * back key can leave full-screen mode first.
         */
        @JvmStatic
        var currentFragmentInFullscreenMode: WeakReference<Fragment>? = null
    }
}
