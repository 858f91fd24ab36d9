package cn.pritanor.android.player

import android.content.Context
import android.os.Bundle
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 14: PlaybackService's media session, notification, snooze command and task removal. */
@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {
    private val start = ListeningStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun theSessionOpensMainActivityShowsItsNotificationSnoozesAndStopsWithTheTask() {
        val app = RuntimeEnvironment.getApplication()
        val service = start.service
        val session = service.sessions.single()
        assertEquals(MainActivity::class.java.name, shadowOf(session.sessionActivity).savedIntent.component?.className)

        start.main.get().findViewById<android.view.View>(R.id.live_channel_864)!!.performClick()
        assertTrue(start.stepUntil { service.player.isPlaying })
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // The snooze command, as the notification's button sends it: a snooze alarm five minutes on.
        val controllerFuture = MediaController.Builder(app, SessionToken(app, android.content.ComponentName(app, PlaybackService::class.java))).buildAsync()
        assertTrue(start.idleUntil { controllerFuture.isDone })
        val result = controllerFuture.get().sendCustomCommand(SessionCommand("cn.pritanor.android.action.SNOOZE", Bundle.EMPTY), Bundle.EMPTY)
        assertTrue(start.idleUntil { result.isDone })
        assertEquals(SessionResult.RESULT_SUCCESS, result.get().resultCode)
        assertTrue(service.alarmManager.isSnoozing)
        val snooze = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager).peekNextScheduledAlarm()
        assertNotNull(snooze)
        val minutesAhead = (snooze!!.triggerAtTime - System.currentTimeMillis()) / 60000.0
        assertTrue("$minutesAhead", minutesAhead in 4.9..5.0)
        MediaController.releaseFuture(controllerFuture)

        // Removing the task stops playback and resets the playback manager.
        start.main.get().findViewById<android.view.View>(R.id.live_channel_864)!!.performClick()
        assertTrue(start.stepUntil { service.player.isPlaying })
        service.onTaskRemoved(null)
        start.idleUntil(1000) { false }
        assertEquals(Player.STATE_IDLE, service.player.playbackState)
        assertEquals(null, start.main.get().playbackManager.getCurrentOrPendingChannel())
    }
}
