/*
 * Runs the whole app through AppLauncher against the StandIns servers and checks PlaybackService
 * from outside. It checks that the session's activity intent targets MainActivity, and that
 * playing a channel brings up a foreground notification carrying that same intent. It then sends
 * the snooze custom command from a MediaController, which must pause playback, and calls
 * onTaskRemoved, which must stop the player and reset MainActivity's playback manager. The
 * StandIns servers are started before the launcher and closed after it.
 */
package cn.pritanor.android.player

import android.content.ComponentName
import android.os.Bundle
import android.view.View
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** PlaybackService's media session, its notification, the snooze command and task removal. */
@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()
    private val main = launcher.startFromLauncher() as MainActivity

    @After
    fun tearDown() {
        // Closed in the reverse order of starting, so the app stops before the servers it talks
        // to.
        launcher.close()
        standIns.close()
    }

    @Test
    fun theSessionOpensMainActivityShowsItsNotificationSnoozesAndStopsWithTheTask() {
        val app = RuntimeEnvironment.getApplication()
        val service = launcher.playbackService
        val session = service.sessions.single()
        // sessionActivity is a PendingIntent, and shadowOf reads back the Intent it wraps, so the
        // component's class name can be compared.
        assertEquals(MainActivity::class.java.name, shadowOf(session.sessionActivity).savedIntent.component?.className)

        // The recorded isPlaying values: `true in playing` asks whether playback was ever
        // reported, and `playing.last()` asks whether the latest report is playing.
        val playing = launcher.recordIsPlaying()
        main.findViewById<View>(R.id.live_channel_864).performClick()
        // Both conditions must hold in the same check, because the foreground notification exists
        // only once the service has gone to the foreground.
        assertTrue(launcher.idleUntil(60_000) { true in playing && shadowOf(service).lastForegroundNotification != null })
        assertEquals(session.sessionActivity, shadowOf(service).lastForegroundNotification.contentIntent)

        // The snooze command, as the notification's button sends it: playback pauses (the snooze
        // alarm it sets, which playing again cancels, is AlarmPlaybackTest's).
        val controllerFuture = MediaController.Builder(app, SessionToken(app, ComponentName(app, PlaybackService::class.java))).buildAsync()
        // The controller connects while the looper idles, so waiting for the future here keeps
        // get() on the next line from blocking.
        assertTrue(launcher.idleUntil(60_000) { controllerFuture.isDone })
        val result = controllerFuture.get().sendCustomCommand(SessionCommand("cn.pritanor.android.action.SNOOZE", Bundle.EMPTY), Bundle.EMPTY)
        // The command counts as done only when its result is in and the player no longer wants to
        // play.
        assertTrue(launcher.idleUntil(60_000) { result.isDone && !service.player.playWhenReady })
        assertEquals(SessionResult.RESULT_SUCCESS, result.get().resultCode)
        // Releases the controller built from this future, so it does not stay connected to the
        // session.
        MediaController.releaseFuture(controllerFuture)

        // Removing the task stops playback and resets the playback manager.
        main.findViewById<View>(R.id.live_channel_864).performClick()
        assertTrue(launcher.idleUntil(60_000) { playing.last() })
        // Null stands for the removed task's root intent, which the service is given but this test
        // does not need.
        service.onTaskRemoved(null)
        assertTrue(launcher.idleUntil { service.player.playbackState == Player.STATE_IDLE })
        // No current or pending channel left shows that the manager was reset and not just the
        // player.
        assertNull(main.playbackManager.getCurrentOrPendingChannel())
    }
}
