/*
 * Process-wide application object: its base class injects the theme manager, then onCreate stores
 * the static instance, plants the log trees and applies the theme. The lazy database, the
 * advertising id, the data source factory and the static accessors serve classes that reach the
 * application through getInstance() instead of injection. That only works once onCreate has stored
 * the instance.
 */
package cn.pritanor.android.action

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import cn.pritanor.android.database.AppDatabase
import cn.pritanor.android.logger.CrashReportingTree
import cn.pritanor.android.logger.DefaultFileLoggingTree
import cn.pritanor.android.logger.TraceRouteFileLoggingTree
import cn.pritanor.android.manager.DefaultAdvertisingIdManager
import cn.pritanor.android.manager.ThemeManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.HiltAndroidApp
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

@HiltAndroidApp
class Application : Hilt_Application() {

    /**
     * Injected inside super.onCreate(), so reading it before that call throws for an unset
     * lateinit.
     */
    @Inject
    lateinit var themeManager: ThemeManager

    // What the older versions' classes (manager/, retrofit/, fragment/, ...) read from the
    // application; the main version does not use them.

    /** Their own Room database: the API cache, the timetable and the tracking records. */
    val database: AppDatabase by lazy {
        // Built on first access and kept for the life of the process, so every reader shares one
        // Room instance.
        Room.databaseBuilder(this, AppDatabase::class.java, AppDatabase.DATABASE_NAME).build()
    }

    /** Set when the app goes to the background, so the data is checked again on return. */
    var isNeedCheckData = true

    var shouldShowInterstitial = false

    var shouldShowLREC = false

    /** The advertising id for their tracking records: read once on the IO dispatcher, the caller waiting. */
    private val gaid: String? by lazy {
        // The lazy delegate is synchronized, so concurrent first callers wait for one lookup; a
        // null result is cached as well and never retried.
        runBlocking { DefaultAdvertisingIdManager(this@Application, Dispatchers.IO).getAdvertisingId() }
    }

    fun getGAID(): String? = gaid

    /** An ExoPlayer 2 data source over HTTP, metered by the given bandwidth meter. */
    fun buildDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): DataSource.Factory =
        DefaultDataSourceFactory(
            this, bandwidthMeter,
            DefaultHttpDataSource.Factory().setUserAgent(USER_AGENT).setTransferListener(bandwidthMeter)
        )

    override fun onCreate() {
        super.onCreate()
        instance = this
        plantTimberTrees()

        // Kept so the collector below can ignore emissions equal to the mode already applied.
        val appliedThemeMode = themeManager.currentThemeMode
        themeManager.applyTheme(appliedThemeMode)
        // The saved mode is read from storage in the background; until it arrives the theme
        // manager reports the default, so a saved mode that differs is applied when it comes in.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            // first() suspends until a different mode arrives and then ends the coroutine, so the
            // theme is applied again at most once. If the saved mode equals the default, the
            // coroutine just waits for the life of the process.
            themeManager.applyTheme(themeManager.currentThemeModeStream.first { it != appliedThemeMode })
        }
    }

    private fun plantTimberTrees() {
        // Both file trees are planted in every build type; DEBUG only chooses between the logcat
        // tree and the Crashlytics tree.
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
            // A tag is prefixed in brackets: tag "Net" with message "timeout" logs "[Net]
            // timeout"; without a tag the bare message is logged.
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

        private const val USER_AGENT = "HKToolbar_Android/2.8.42"

        /**
         * Set first thing in onCreate; calling getInstance() or context before that throws for an
         * unset lateinit.
         */
        private lateinit var instance: Application

        /** The running application, as the older versions' classes reach it. */
        @JvmStatic
        fun getInstance(): Application = instance

        @JvmStatic
        val context: Context
            get() = instance
    }
}
