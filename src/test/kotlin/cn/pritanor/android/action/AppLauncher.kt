/*
 * The constructor builds, in a fixed order, the process-wide state one run of the app needs before
 * any activity starts: a crash collector, the screen size, a fresh process lifecycle and animation
 * clock, every manifest content provider, and a bind route to one created PlaybackService.
 * Activities then go through launch, which records each controller in launched, and follow, which
 * moves on to the next activity that one started. Every idle step rethrows the first collected
 * crash. close undoes what the constructor and the launches left in JVM-wide state.
 */
package cn.pritanor.android.action

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.view.animation.AnimationUtils
import androidx.media3.common.Player
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.session.MediaSessionService
import androidx.preference.PreferenceManager
import androidx.startup.AppInitializer
import cn.pritanor.android.player.PlaybackService
import cn.pritanor.android.standin.ContentApiServer
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import timber.log.Timber

/**
 * The app's start under Robolectric, as the device would run it: the manifest's content providers
 * (which Robolectric creates only on first use, the process creates at its start), PlaybackService
 * for the media controllers that bind to it, then the activity an intent names, with the main looper
 * idled while the app's background work (OkHttp to the stand-in servers, Room, DataStore) runs.
 * An exception that escapes a thread fails the start, as it would end the app on a device.
 */
class AppLauncher {
    private val app = RuntimeEnvironment.getApplication()
    private val crashes = mutableListOf<Throwable>()
    private val service = Robolectric.buildService(PlaybackService::class.java)
    private val launched = mutableListOf<ActivityController<out Activity>>()

    init {
        // Crashes arrive from any thread, so the list is locked both here and where idle reads it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        // A phone's screen: on Robolectric's default 320x470 the channel bar leaves the screens below it ~100 px.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp")
        // Both resets come before the providers are created, so start-up work that a provider runs
        // sees the fresh state.
        newProcessLifecycle()
        newAnimationClock()
        // Providers with a higher initOrder are created first, as the platform does, so one with
        // 100 comes before one with 0.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PlaybackService::class.java.name)
        // Any bindService with this intent now gets the binder of the one service created here, so
        // every controller binds to the same PlaybackService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, PlaybackService::class.java), service.create().get().onBind(bind)
        )
    }

    /** The PlaybackService that the media controllers bind to. */
    val playbackService: PlaybackService get() = service.get()

    /** Every isPlaying that the service's player reports from now on, in order: a state may last an instant. */
    fun recordIsPlaying(): List<Boolean> = mutableListOf<Boolean>().also { seen ->
        playbackService.player.addListener(object : Player.Listener {
            // Appends every change, so the returned list keeps growing after recordIsPlaying
            // returns; read it after idling.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                seen += isPlaying
            }
        })
    }

    /** After the first run: the intro was seen on an earlier run. */
    fun returningUser() {
        // commit writes before it returns, so the value is stored before the next activity reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_intro_showed", true).commit()
    }

    /** After the first run, with no terms due: the intro was seen, and [api] has no terms to show. */
    fun returningUserWithoutTerms(api: ContentApiServer) {
        returningUser()
        api.replaceData("tnc_config", """{"tncconfig": []}""")
    }

    /** The intent of the app's icon at the launcher. */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** A browser that takes http and https links, as a device has one. */
    fun installBrowser() {
        val browser = ComponentName("browser", "browser.Browser")
        shadowOf(app.packageManager).run {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("http")
                addDataScheme("https")
            })
        }
    }

    /** Google Play services, as a phone with them has their package (see PlayServicesOnHost.kt). */
    fun installPlayServices() {
        // A PackageInfo with only its package name is enough for a lookup of that package to find
        // it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = PLAY_SERVICES })
    }

    /**
     * The controller is recorded before setup, so close still ends it if setup throws. One idle
     * afterwards lets posted work run and surfaces any crash.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { launched += it }.setup().also { idle() }

    /** From the launcher through the splash to the screen that it opens. */
    fun startFromLauncher(): Activity = follow(launch(LandingActivity::class.java, launcherIntent()).get()).get()

    /** The next activity that [activity] starts, once it does, launched; [activity] ends if it finished itself. */
    fun follow(activity: Activity, timeoutMs: Long = 60_000): ActivityController<out Activity> {
        // peek waits without consuming the intent. If the wait times out, checkNotNull below fails
        // with the activity's name.
        idleUntil(timeoutMs) { shadowOf(activity).peekNextStartedActivity() != null }
        val next = checkNotNull(shadowOf(activity).nextStartedActivity) { "${activity.javaClass.simpleName} started nothing" }
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(next.component!!.className) as Class<Activity>, next).also {
            // The finished activity must have come through launch on this launcher. Its controller
            // is closed but stays in launched, which close tolerates with runCatching.
            if (activity.isFinishing) launched.first { it.get() === activity }.close()
        }
    }

    /** Idles the main looper, a little at a time, until [condition] holds; false after [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 60_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // The loop idles before the first check and checks before the deadline, so a condition
            // met on the last pass still returns true. idleUntil(500) { false } is a plain wait of
            // at least 500 ms of real time.
            idle()
            if (condition()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        // crashes is never cleared, so once a crash is recorded every later idle throws it again.
        synchronized(crashes) { crashes.firstOrNull()?.let { throw AssertionError("the app crashed", it) } }
    }

    /**
     * The process lifecycle (ProcessLifecycleOwner) is one per JVM, and androidx.startup attaches it
     * to the first run's application only: each run starts it over, following this run's activities,
     * as a new process would.
     */
    private fun newProcessLifecycle() {
        // Clearing the AppInitializer singleton makes androidx.startup build a new one for this
        // run's application when its provider starts.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        fun field(name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
        // Zero counters, with pauseSent and stopSent true, are the owner's state before any
        // activity starts, so this run's first started activity moves the process lifecycle on
        // from CREATED again.
        listOf("startedCounter", "resumedCounter").forEach { field(it).setInt(owner, 0) }
        listOf("pauseSent", "stopSent").forEach { field(it).setBoolean(owner, true) }
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    /**
     * The main thread's animation clock (AnimationUtils keeps one per thread) starts over, as a new process's
     * does: a time that an earlier run reached, later than this run's clock, would be taken as every frame's
     * time, and scrolls and page animations would jump.
     */
    private fun newAnimationClock() {
        (AnimationUtils::class.java.getDeclaredField("sAnimationState").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
    }

    /**
     * Ends what the start began that outlives a test: its activities (which a later test's theme change would
     * otherwise recreate), the service, whose media session ids are global, and the log trees that the
     * Application planted (Timber's forest is one per JVM: left, each later run would log through them all).
     */
    fun close() {
        // Closed newest first, each one on its own, so one that fails or was already closed by
        // follow does not stop the rest.
        launched.asReversed().forEach { runCatching { it.close() } }
        service.destroy()
        Timber.uprootAll()
        // Without this reset, a later test's crashes would go into this launcher's list.
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
