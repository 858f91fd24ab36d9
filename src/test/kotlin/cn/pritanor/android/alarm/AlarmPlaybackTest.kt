/*
 * End-to-end tests of the alarm inside a launched MainActivity: it is set through the alarm
 * settings screens, fired through Robolectric's system AlarmManager shadow, snoozed, turned off,
 * and re-armed by the boot receiver. Each test starts StandIns and an AppLauncher, records a
 * returning user without terms before launching, and waits on conditions with launcher.idleUntil,
 * whose result it asserts. Pending alarms are told apart by the action of their saved intent.
 * Playback is judged from the isPlaying values recorded from the playback service's player.
 */
package cn.pritanor.android.alarm

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.DialogPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.data.model.AlarmConfig
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.ui.settings.AlarmSettingsPreferenceFragment
import cn.pritanor.android.ui.settings.SettingsPreferenceFragment
import com.google.android.material.timepicker.MaterialTimePicker
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The alarm as set in its settings, fired, snoozed and restored after a reboot. */
@RunWith(RobolectricTestRunner::class)
class AlarmPlaybackTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    init {
        // After the first run: the intro seen, no terms to confirm over the settings.
        launcher.returningUserWithoutTerms(standIns.api)
    }

    private val main = launcher.startFromLauncher() as MainActivity
    private val app = RuntimeEnvironment.getApplication()
    private val platform = app.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
    private val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * A getter rather than a stored value, so each read reaches the playback service's current
     * player.
     */
    private val player get() = launcher.playbackService.player
    /**
     * The recorded isPlaying values. "true in playing" means playback was seen at some point, and
     * drop(seen) limits the check to values recorded later.
     */
    private val playing = launcher.recordIsPlaying()

    @After
    fun tearDown() {
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, null)
        launcher.close()
        standIns.close()
    }

    /**
     * Moves the main looper's clock forward, running tasks posted with delays inside that span,
     * such as the end of a ringing alarm after its duration.
     */
    private fun advanceMinutes(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))

    /**
     * Each scheduled alarm carries a PendingIntent, and the shadow's saved intent gives its
     * action, which tells ring alarms from snooze resumes.
     */
    private fun scheduled(action: String) = shadowOf(platform).scheduledAlarms.filter { shadowOf(it.operation).savedIntent.action == action }

    /**
     * single() fails unless exactly one ring alarm is pending.
     */
    private fun fireTheAlarm() = shadowOf(platform).fireAlarm(scheduled(AlarmReceiver.ACTION_ALARM).single())

    @Test
    fun theAlarmSetInItsSettingsPlaysItsChannelAtItsVolumeForItsDuration() {
        val volumeBefore = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        // An hour ahead, so the alarm cannot come due while the test is still setting it.
        val at = LocalTime.now().plusHours(1)
        main.binding.navigationView.menu.performIdentifierAction(R.id.nav_setting, 0)
        val settings = awaitFragment<SettingsPreferenceFragment>()
        settings.findPreference<Preference>("alarm")!!.performClick()
        val alarmSettings = awaitFragment<AlarmSettingsPreferenceFragment>()
        // A condition that never holds makes idleUntil simply run the looper up to the 500 limit,
        // so the stored settings are loaded before the taps below.
        launcher.idleUntil(500) { false } // the stored settings come in first

        alarmSettings.findPreference<Preference>("alarm_on_off")!!.performClick()
        choose(alarmSettings.findPreference("channel")!!, "am864")
        // Day values are the strings "1" to "7", so every day of the week is picked.
        choose(alarmSettings.findPreference("day_of_week")!!, *(1..7).map(Int::toString).toTypedArray())
        // On a 24-hour clock, the picker's hour is the hour of the day.
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
        alarmSettings.findPreference<Preference>("time")!!.performClick()
        lateinit var picker: MaterialTimePicker
        // The picker is a child fragment found by its tag. The wait ends only once its dialog is
        // showing, so the hour and minute are set on a live picker.
        assertTrue(launcher.idleUntil {
            picker = alarmSettings.childFragmentManager.findFragmentByTag("alarm_time_dialog") as? MaterialTimePicker ?: return@idleUntil false
            picker.dialog?.isShowing == true
        })
        picker.hour = at.hour
        picker.minute = at.minute
        // The OK button hands the picked time back to the settings screen and closes the picker.
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        choose(alarmSettings.findPreference("duration")!!, "15")
        // The volume bar, moved three steps up with the keys.
        alarmSettings.scrollToPreference("volume")
        lateinit var volumeBar: SeekBar
        assertTrue(launcher.idleUntil {
            // singleOrNull keeps waiting while the screen holds no SeekBar, and it would also keep
            // waiting if there were more than one.
            volumeBar = views(alarmSettings.requireView()).filterIsInstance<SeekBar>().singleOrNull() ?: return@idleUntil false
            true
        })
        // The expected volume assumes each right-key press raises the progress by one step; a bar
        // at 5 should end at 8.
        val volume = volumeBar.progress + 3
        repeat(3) { volumeBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        // The confirm button belongs to the parent fragment's view, and tapping it commits the
        // choices made in the alarm settings.
        alarmSettings.requireParentFragment().requireView().findViewById<View>(R.id.confirm_button).performClick()

        // Set as an alarm clock, with the boot receiver on to set it again after a reboot.
        assertTrue(launcher.idleUntil(60_000) { platform.nextAlarmClock != null })
        val rings = Instant.ofEpochMilli(platform.nextAlarmClock!!.triggerTime).atZone(ZoneId.systemDefault()).toLocalTime()
        // Only the hour and minute are compared, since those are all the picker sets.
        assertEquals(at.hour to at.minute, rings.hour to rings.minute)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, AlarmBootReceiver::class.java)))

        // It rings: the channel plays at the alarm's volume, and stops after its 15 minutes.
        fireTheAlarm()
        assertTrue(launcher.idleUntil(60_000) { true in playing })
        // While ringing, the music stream is at the volume chosen in the settings, and the chosen
        // channel is current or pending.
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals("am864", main.playbackManager.getCurrentOrPendingChannel()?.channelKey)
        advanceMinutes(15)
        // After the 15-minute duration, the player holds no media items and the music volume is
        // back to its value before the ring.
        assertTrue(launcher.idleUntil(60_000) { player.mediaItemCount == 0 })
        assertEquals(volumeBefore, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun aSnoozedAlarmPlaysAgainWhenItsSnoozeRings() {
        val at = LocalTime.now().plusHours(1)
        // Scheduled straight through the activity's AlarmManager, skipping the settings UI, for
        // channel am864 on every day of the week.
        main.alarmManager.scheduleAlarm(AlarmConfig("am864", (1..7).toList(), at.hour, at.minute, 15, 3))
        assertTrue(launcher.idleUntil(60_000) { platform.nextAlarmClock != null })
        fireTheAlarm()
        assertTrue(launcher.idleUntil(60_000) { true in playing })

        // The snooze, as the notification's button asks the service for it: paused until its alarm rings.
        main.alarmManager.scheduleSnooze()
        // The snooze is one pending alarm with the resume action, separate from the ring alarm.
        val snooze = scheduled(AlarmReceiver.ACTION_RESUME_FROM_SNOOZE).single()
        assertTrue(launcher.idleUntil { !player.playWhenReady })
        // Only isPlaying values recorded after this index count, so the true from the first ring
        // cannot satisfy the wait below.
        val seen = playing.size
        shadowOf(platform).fireAlarm(snooze)
        assertTrue(launcher.idleUntil(60_000) { true in playing.drop(seen) })
        // Resuming from the snooze ends the snoozing state.
        assertFalse(main.alarmManager.isSnoozing)
    }

    @Test
    fun turnedOffInItsSettingsTheAlarmIsCancelled() {
        val at = LocalTime.now().plusHours(1)
        main.alarmManager.scheduleAlarm(AlarmConfig("am864", (1..7).toList(), at.hour, at.minute, 15, 3))
        assertTrue(launcher.idleUntil(60_000) { platform.nextAlarmClock != null })

        main.binding.navigationView.menu.performIdentifierAction(R.id.nav_setting, 0)
        awaitFragment<SettingsPreferenceFragment>().findPreference<Preference>("alarm")!!.performClick()
        val alarmSettings = awaitFragment<AlarmSettingsPreferenceFragment>()
        val onOff = alarmSettings.findPreference<androidx.preference.SwitchPreferenceCompat>("alarm_on_off")!!
        // Waits until the stored config shows the switch on, so the tap below turns it off rather
        // than on.
        assertTrue(launcher.idleUntil { onOff.isChecked })
        onOff.performClick()
        alarmSettings.requireParentFragment().requireView().findViewById<View>(R.id.confirm_button).performClick()

        // Turning the alarm off disables the boot receiver, clears the alarm clock and leaves no
        // ring alarm pending.
        assertTrue(launcher.idleUntil(60_000) {
            app.packageManager.getComponentEnabledSetting(ComponentName(app, AlarmBootReceiver::class.java)) ==
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        })
        assertNull(platform.nextAlarmClock)
        assertTrue(scheduled(AlarmReceiver.ACTION_ALARM).isEmpty())
    }

    @Test
    fun afterARebootTheStoredAlarmIsSetAgain() {
        val at = LocalTime.now().plusHours(1)
        main.alarmManager.scheduleAlarm(AlarmConfig("am864", (1..7).toList(), at.hour, at.minute, 15, 3))
        assertTrue(launcher.idleUntil(60_000) { platform.nextAlarmClock != null })
        val triggerTime = platform.nextAlarmClock!!.triggerTime

        // A reboot clears the system's alarms; the boot receiver sets the stored one again.
        shadowOf(platform).scheduledAlarms.forEach { platform.cancel(it.operation!!) }
        // The explicit component makes AlarmBootReceiver the only receiver of the broadcast.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setComponent(ComponentName(app, AlarmBootReceiver::class.java)))
        assertTrue(launcher.idleUntil(60_000) { platform.nextAlarmClock != null })
        // The alarm is set again at the very trigger time it had before the reboot, and exactly
        // one ring alarm is pending.
        assertEquals(triggerTime, platform.nextAlarmClock!!.triggerTime)
        assertNotNull(scheduled(AlarmReceiver.ACTION_ALARM).singleOrNull())
    }

    /**
     * Looks through every fragment, nested children included, until one of type T has a view. The
     * assertion fails if none appears within the 60_000 limit.
     */
    private inline fun <reified T : Fragment> awaitFragment(): T {
        var found: T? = null
        assertTrue(launcher.idleUntil(60_000) {
            found = fragments(main.supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()
            found?.view != null
        })
        return found!!
    }

    /**
     * Returns the given fragments first, then the descendants of each one, found recursively
     * through its child fragment manager.
     */
    private fun fragments(of: List<Fragment>): List<Fragment> = of + of.flatMap { fragments(it.childFragmentManager.fragments) }

    /**
     * Returns every view in the tree, with the root first and then each child's subtree in child
     * order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) List(view.childCount) { view.getChildAt(it) }.flatMap(::views) else emptyList()

    /** Taps the preference and, in its list dialog, the entries of [values] (then OK, for a multiple choice). */
    private fun choose(preference: DialogPreference, vararg values: String) {
        preference.performClick()
        assertTrue(launcher.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Entry values come from either a single-choice or a multi-choice list. Any other
        // DialogPreference fails the cast.
        val entryValues = (preference as? ListPreference)?.entryValues ?: (preference as androidx.preference.MultiSelectListPreference).entryValues
        values.forEach { value ->
            val index = entryValues.indexOfFirst { it == value }
            // Clicks the row at the value's position in entryValues, since the dialog lists the
            // entries in that order.
            dialog.listView.performItemClick(null, index, index.toLong())
        }
        // A single-choice list closes on its click, while a multi-choice list needs its OK button
        // to save the selection.
        if (preference !is ListPreference) dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(launcher.idleUntil { !dialog.isShowing })
    }
}
