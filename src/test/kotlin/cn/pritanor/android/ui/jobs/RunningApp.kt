package cn.pritanor.android.ui.jobs

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media3.session.MediaSessionService
import androidx.navigation.NavDirections
import androidx.preference.PreferenceManager
import cn.pritanor.android.action.LandingActivity
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.player.PlaybackService
import cn.pritanor.android.standin.StandIns
import com.google.firebase.FirebaseApp
import java.io.Closeable
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * The program as it is joined, against the stand-in servers: MainActivity with its nav graph and
 * the Hilt graph of the app's own Application, for a returning user (the intro was seen on an
 * earlier run). The T&C dialog the start shows is closed by popping it off the back stack.
 */
internal class RunningApp : Closeable {
    val standIns: StandIns = StandIns.start()
    val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var service: ServiceController<PlaybackService>
    val activity: MainActivity get() = controller.get()
    val playbackService: PlaybackService get() = service.get()
    val nav get() = activity.findNavController()

    fun start(intent: Intent? = null): RunningApp {
        // Firebase Sessions' lifecycle service is not in this manifest: its binding is refused, as a
        // device refuses a service it does not know.
        shadowOf(app).declareComponentUnbindable(
            ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService")
        )
        // What the manifest's FirebaseInitProvider does at process start (Robolectric starts no providers).
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // The device has an app that takes shared text and images.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "share.target"; name = "Share" } }
        )
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_intro_showed", true).commit()
        // The media controller binds to the playback service in this process.
        service = Robolectric.buildService(PlaybackService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PlaybackService::class.java),
            service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
        // The splash fetches the token and config and prefetches the data, then opens the main screen.
        val landing = Robolectric.buildActivity(LandingActivity::class.java, intent).setup()
        val main = await("the splash to open the main screen") { shadowOf(landing.get()).nextStartedActivity }
        landing.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        idle(2000)
        if (nav.currentDestination?.id == R.id.fragment_tnc_dialog) nav.popBackStack()
        return this
    }

    fun navigate(directions: NavDirections) {
        nav.navigate(directions)
        idle(300)
    }

    /** A later launch intent (a link) reaching the running activity. */
    fun newIntent(intent: Intent) {
        controller.newIntent(intent)
        idle(300)
    }

    fun idle(ms: Long = 200) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Idles the main looper until [condition] holds (asserted), the server answering meanwhile. */
    fun <T> await(what: String, timeoutMs: Long = 15_000, condition: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            val value = runCatching(condition).getOrNull()
            if (value != null && value != false) return value
            assertTrue("timed out waiting for $what; ${describe()}", System.currentTimeMillis() < end)
            Thread.sleep(30)
        }
    }

    private fun describe(): String = if (!::controller.isInitialized) "" else
        "at ${nav.currentDestination?.label ?: nav.currentDestination?.id}, resumed: " +
            fragments().joinToString { it.javaClass.simpleName + (it.arguments?.keySet()?.toString() ?: "") }

    /** The resumed fragments of the whole activity, depth first. */
    fun fragments(): List<Fragment> {
        fun walk(fm: FragmentManager): List<Fragment> =
            fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        return walk(activity.supportFragmentManager).filter { it.isResumed }
    }

    inline fun <reified F : Fragment> fragment(): F? = fragments().filterIsInstance<F>().firstOrNull()

    override fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // Its media session leaves the process-wide registry with it.
        if (::service.isInitialized) service.destroy()
        standIns.close()
    }
}
