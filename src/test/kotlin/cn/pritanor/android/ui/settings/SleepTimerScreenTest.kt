package cn.pritanor.android.ui.settings

import android.os.Looper
import androidx.preference.ListPreference
import cn.pritanor.android.action.R
import cn.pritanor.android.player.ListeningStart
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 22: the sleep timer chosen in the settings counts down and stops playback; "off" cancels it. */
@RunWith(RobolectricTestRunner::class)
class SleepTimerScreenTest {
    private val start = ListeningStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun theTimerShowsTheTimeLeftAndStopsPlaybackAtTheEndUnlessTurnedOff() {
        val main = start.main.get()
        main.findViewById<android.view.View>(R.id.live_channel_864)!!.performClick()
        assertTrue(start.stepUntil { start.service.player.isPlaying })

        main.onNavigationItemSelected(main.binding.navigationView.menu.findItem(R.id.nav_setting))
        lateinit var timer: ListPreference
        assertTrue(start.idleUntil {
            val settings = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<SettingsPreferenceFragment>().firstOrNull()
            timer = settings?.findPreference("sleep_timer") ?: return@idleUntil false
            true
        })
        val off = timer.summary?.toString().orEmpty()

        // Turned off again before its end, the timer leaves playback alone.
        timer.callChangeListener("15")
        assertTrue(start.idleUntil { timer.summary?.toString().orEmpty() != off })
        timer.callChangeListener("0")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16))
        assertEquals(1, start.service.player.mediaItemCount)

        timer.callChangeListener("15")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        val left = timer.summary.toString()
        assertNotEquals(off, left)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertNotEquals(left, timer.summary.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        assertTrue(start.idleUntil { start.service.player.mediaItemCount == 0 })
        assertEquals(null, main.playbackManager.getCurrentOrPendingChannel())
    }
}
