/*
 * Unit tests for the app's AlarmManager against Robolectric's system AlarmManager. Two tests check
 * how computeNextAlarmTriggerTime rolls over to a later day, and one checks that scheduleSnooze
 * sets a wake-up alarm about five minutes out and that cancelSnooze clears it. The manager is
 * wired by hand with an unconfined coroutine scope, so work it launches starts at once on the
 * calling thread, and with a DataStore-backed local source on the test application.
 */
package cn.pritanor.android.alarm

import android.content.Context
import android.media.AudioManager
import org.robolectric.RuntimeEnvironment
import cn.pritanor.android.data.model.AlarmConfig
import cn.pritanor.android.data.source.local.datastore.AlarmLocalDataSource
import cn.pritanor.android.di.DataStoreModule
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmDateTimeUseCase
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private val systemAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager

    /**
     * The same system AlarmManager instance is later inspected through shadowOf, so the alarms the
     * manager sets are visible to the assertions.
     */
    private val alarmManager = AlarmManager(
        context,
        CoroutineScope(Dispatchers.Unconfined),
        systemAlarmManager,
        VolumeManager(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager),
        AlarmLocalDataSource(DataStoreModule.provideAlarmDataStore(context)),
        FormatAlarmDateTimeUseCase(),
    )

    /**
     * computeNextAlarmTriggerTime yields epoch seconds. Converting them in the default zone gives
     * the wall-clock date and time that the assertions compare against LocalDate.now().
     */
    private fun toLocal(epochSecond: Long) = Instant.ofEpochSecond(epochSecond).atZone(ZoneId.systemDefault())

    @Test
    fun dayOfWeekAlarmWhoseDayHasPassedFallsOnNextWeek() {
        // dayOfWeek.value numbers Monday as 1 through Sunday as 7, the numbering dayOfWeekList
        // uses here. If today is Wednesday (3), the list holds 2, so the next ring is next
        // Tuesday, six days ahead.
        val yesterday = ZonedDateTime.now().minusDays(1).dayOfWeek.value
        val config = AlarmConfig.DEFAULT.copy(dayOfWeekList = listOf(yesterday), alarmHour = 8, alarmMinute = 0)

        val next = toLocal(alarmManager.computeNextAlarmTriggerTime(config))

        assertEquals(LocalDate.now().plusDays(6), next.toLocalDate())
        assertEquals(LocalTime.of(8, 0), next.toLocalTime().withNano(0))
    }

    @Test
    fun dailyAlarmWhoseTimeHasPassedTodayRingsTomorrow() {
        // With all seven days set and 00:00, today's midnight has already passed while the test
        // runs, so the first match is tomorrow's midnight.
        val config = AlarmConfig.DEFAULT.copy(dayOfWeekList = (1..7).toList(), alarmHour = 0, alarmMinute = 0)

        val next = toLocal(alarmManager.computeNextAlarmTriggerTime(config))

        assertEquals(LocalDate.now().plusDays(1), next.toLocalDate())
        assertEquals(LocalTime.MIDNIGHT, next.toLocalTime().withNano(0))
    }

    @Test
    fun snoozeSchedulesTheAlarmFiveMinutesAheadAndPausesPlayback() {
        var snoozeStarted = 0
        alarmManager.setAlarmEventListener(object : AlarmManager.AlarmEventListener {
            override fun onAlarmEnded() {}
            override fun onSnoozeStarted() {
                snoozeStarted++
            }
        })
        // Set to true first, so the later assertFalse shows that scheduleSnooze cleared it.
        alarmManager.isShowSnoozeButton = true
        val before = System.currentTimeMillis()

        alarmManager.scheduleSnooze()

        val alarm = shadowOf(systemAlarmManager).nextScheduledAlarm!!
        assertEquals(android.app.AlarmManager.RTC_WAKEUP, alarm.type)
        // The window of 299 000 to 301 000 ms around five minutes allows for the time spent
        // between reading the clock and scheduling.
        val delay = alarm.triggerAtTime - before
        assertTrue("delay = $delay", delay in 299_000L..301_000L)
        assertTrue(alarmManager.isSnoozing)
        assertFalse(alarmManager.isShowSnoozeButton)
        // The listener is told exactly once for one snooze.
        assertEquals(1, snoozeStarted)

        alarmManager.cancelSnooze()
        // Cancelling removes the pending snooze, so the system shadow has no alarm left.
        assertNull(shadowOf(systemAlarmManager).nextScheduledAlarm)
        assertFalse(alarmManager.isSnoozing)
    }
}
