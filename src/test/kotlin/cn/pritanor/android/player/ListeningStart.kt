package cn.pritanor.android.player

import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.media3.session.MediaSessionService
import cn.pritanor.android.action.LandingActivity
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.standin.StandIns
import com.google.firebase.sessions.SessionLifecycleService
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The listening jobs' start: the stand-in servers, the manifest's providers (as the system starts
 * them, by init order), PlaybackService created and offered to bindService (Robolectric binds only
 * services it is handed), then LandingActivity and the MainActivity it opens.
 */
class ListeningStart : AutoCloseable {
    val standIns: StandIns = StandIns.start()
    val service: PlaybackService
    val main: ActivityController<MainActivity>

    init {
        val app = RuntimeEnvironment.getApplication()
        // Firebase sessions binds its own service at start; unbound, Robolectric hands it no binder.
        val sessions = Robolectric.buildService(SessionLifecycleService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SessionLifecycleService::class.java), sessions.onBind(Intent(app, SessionLifecycleService::class.java))
        )
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        service = Robolectric.buildService(PlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PlaybackService::class.java),
            service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup()
        check(idleUntil { shadowOf(landing.get()).peekNextStartedActivity() != null }) { "LandingActivity opened nothing" }
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(landing.get()).nextStartedActivity).setup()
    }

    /** Runs the main looper in steps of 100 ms (other threads run freely) until [condition] holds. */
    fun idleUntil(timeoutMs: Long = 15000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Runs the main looper one message at a time until [condition] holds after one of them: the
     * stand-in stream is a short tone that Robolectric's audio track takes at once, so a state such
     * as "playing" lasts only a few messages.
     */
    fun stepUntil(timeoutMs: Long = 15000, condition: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (!looper.isIdle) {
                looper.runOneTask()
            } else {
                Thread.sleep(2)
                // Nothing came from other threads meanwhile: let time pass for delayed messages.
                if (looper.isIdle) looper.idleFor(2, TimeUnit.MILLISECONDS)
            }
            if (condition()) return true
        }
        return false
    }

    override fun close() {
        // A media session id is unique per process: the session goes with the service.
        try {
            main.pause().stop().destroy()
        } finally {
            try {
                service.onDestroy()
            } finally {
                standIns.close()
            }
        }
    }
}
