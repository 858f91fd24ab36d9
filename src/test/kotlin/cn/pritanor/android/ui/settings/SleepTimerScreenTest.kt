/*
 * Plays a live channel, opens settings from the navigation menu and drives the sleep_timer
 * ListPreference through its list dialog. It advances the main looper's clock by whole minutes to
 * reach the timer's end without waiting. The launcher is set up as a returning user in init before
 * the main field starts the activity, because Kotlin runs initializers in declaration order.
 * Moving main above init would start the app before that setup.
 */
package cn.pritanor.android.ui.settings

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The sleep timer chosen in the settings counts down and stops playback; "Off" cancels it. */
@RunWith(RobolectricTestRunner::class)
class SleepTimerScreenTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    init {
        // After the first run: the intro seen, no terms to confirm over the settings.
        launcher.returningUserWithoutTerms(standIns.api)
    }

    private val main = launcher.startFromLauncher() as MainActivity

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    private fun advanceMinutes(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))

    @Test
    fun theTimerShowsTheTimeLeftAndStopsPlaybackAtTheEndUnlessTurnedOff() {
        val player = launcher.playbackService.player
        val playing = launcher.recordIsPlaying()
        main.findViewById<View>(R.id.live_channel_864).performClick()
        // playing is a collection of the player's states that idleUntil checks for true after the
        // channel is tapped.
        assertTrue(launcher.idleUntil(60_000) { true in playing })

        main.binding.navigationView.menu.performIdentifierAction(R.id.nav_setting, 0)
        lateinit var timer: ListPreference
        assertTrue(launcher.idleUntil(60_000) {
            // The settings list sits two fragment managers below the activity's, so both levels of
            // child fragments are searched. Until it is attached, the lambda returns false and
            // idleUntil keeps going.
            val settings = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<SettingsPreferenceFragment>().firstOrNull()
            timer = settings?.findPreference("sleep_timer") ?: return@idleUntil false
            true
        })
        // The summary with no timer running, kept to tell when a countdown is shown.
        val off = timer.summary?.toString().orEmpty()

        // Turned off again before its end, the timer leaves playback alone.
        choose(timer, "15")
        // The summary changing shows the 15-minute timer started before it is turned off.
        assertTrue(launcher.idleUntil { timer.summary?.toString().orEmpty() != off })
        choose(timer, "0")
        advanceMinutes(16)
        // Sixteen minutes is past the 15 that were set. One media item still queued means the
        // cancelled timer did not stop playback.
        assertEquals(1, player.mediaItemCount)

        choose(timer, "15")
        // 5 + 5 + 6 = 16 minutes passes the 15-minute end. The summary differs after 5 minutes and
        // again after 10, so it shows the time left rather than a fixed label. After 16 minutes
        // the player's items are cleared.
        advanceMinutes(5)
        val left = timer.summary.toString()
        assertNotEquals(off, left)
        advanceMinutes(5)
        assertNotEquals(left, timer.summary.toString())
        advanceMinutes(6)
        assertTrue(launcher.idleUntil(60_000) { player.mediaItemCount == 0 })
        // The playback manager also holds no current or pending channel once the timer has fired.
        assertNull(main.playbackManager.getCurrentOrPendingChannel())
    }

    /** Taps the preference and, in its list dialog, the entry of [minutes]. */
    private fun choose(timer: ListPreference, minutes: String) {
        timer.performClick()
        assertTrue(launcher.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // findIndexOfValue maps a value such as "15" to its entry's position, which is the list
        // row to click.
        val index = timer.findIndexOfValue(minutes)
        list.performItemClick(null, index, index.toLong())
        // Waits for both the stored value and the closed dialog, so the next choose finds a new
        // dialog.
        assertTrue(launcher.idleUntil { timer.value == minutes && ShadowDialog.getLatestDialog()?.isShowing != true })
    }
}
