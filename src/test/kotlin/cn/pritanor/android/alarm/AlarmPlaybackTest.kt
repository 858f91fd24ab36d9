package cn.pritanor.android.alarm

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import cn.pritanor.android.data.model.AlarmConfig
import cn.pritanor.android.player.ListeningStart
import java.time.Duration
import java.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 23: the alarm as scheduled, fired, snoozed and restored after a reboot. */
@RunWith(RobolectricTestRunner::class)
class AlarmPlaybackTest {
    private val start = ListeningStart()
    private val app = RuntimeEnvironment.getApplication()
    private val platform = app.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
    private val platformAlarms = shadowOf(platform)
    private val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @After
    fun tearDown() = start.close()

    private fun fire(action: String) {
        val alarm = platformAlarms.scheduledAlarms.last { shadowOf(it.operation).savedIntent.action == action }
        alarm.operation!!.send()
    }

    @Test
    fun theAlarmPlaysItsChannelAtItsVolumeStopsAfterItsDurationSnoozesAndSurvivesAReboot() {
        val alarmManager = start.main.get().alarmManager
        val at = LocalTime.now().plusHours(1)
        alarmManager.scheduleAlarm(AlarmConfig("am864", (1..7).toList(), at.hour, at.minute, 1, 3))
        assertTrue(start.idleUntil { platform.nextAlarmClock != null })
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, AlarmBootReceiver::class.java)))

        // It fires: the channel plays at the alarm's volume, and stops after its one minute.
        fire(AlarmReceiver.ACTION_ALARM)
        assertTrue(start.stepUntil { start.service.player.isPlaying })
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(start.idleUntil { start.service.player.mediaItemCount == 0 })

        // Snoozed, it plays again when the snooze alarm fires.
        alarmManager.scheduleSnooze()
        fire(AlarmReceiver.ACTION_RESUME_FROM_SNOOZE)
        assertTrue(start.stepUntil { start.service.player.isPlaying })

        // After a reboot the stored alarm is set again.
        platformAlarms.scheduledAlarms.forEach { platform.cancel(it.operation!!) }
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setComponent(ComponentName(app, AlarmBootReceiver::class.java)))
        assertTrue(start.idleUntil { platform.nextAlarmClock != null })
        assertNotNull(platformAlarms.scheduledAlarms.singleOrNull { shadowOf(it.operation).savedIntent.action == AlarmReceiver.ACTION_ALARM })
    }
}
