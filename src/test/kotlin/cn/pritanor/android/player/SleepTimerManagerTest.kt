/*
 * Drives SleepTimerManager with the main looper's fake clock. setSleepTimer(seconds) counts down
 * once a second through sleepTimerDurationStateFlow, calls the ended listener exactly once when
 * the time runs out and then clears the flow to null. Setting zero cancels a running timer without
 * calling the listener.
 */
package cn.pritanor.android.player

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SleepTimerManagerTest {

    private val sleepTimerManager = SleepTimerManager()

    private var stopCount = 0

    init {
        // The listener only counts its calls, so each test can check that the timer ended once or
        // never.
        sleepTimerManager.setOnSleepTimerEndedListener(object : SleepTimerManager.OnSleepTimerEndedListener {
            override fun onSleepTimerEnded() {
                stopCount++
            }
        })
    }

    private fun advanceSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun countsDownAndStopsPlaybackOnce() {
        // Set to 3: after 1 s the flow reads 2, at 3 s the listener has not yet fired, and by 4 s
        // it has fired and the flow is null.
        sleepTimerManager.setSleepTimer(3)
        advanceSeconds(1)
        assertEquals(2, sleepTimerManager.sleepTimerDurationStateFlow.value)
        advanceSeconds(2)
        assertEquals(0, stopCount)
        advanceSeconds(1)
        assertEquals(1, stopCount)
        assertNull(sleepTimerManager.sleepTimerDurationStateFlow.value)
        // Ten more seconds bring no second call.
        advanceSeconds(10)
        assertEquals(1, stopCount)
    }

    @Test
    fun zeroCancelsWithoutStoppingPlayback() {
        sleepTimerManager.setSleepTimer(5)
        // Zero replaces the pending five-second countdown.
        sleepTimerManager.setSleepTimer(0)
        advanceSeconds(10)
        assertEquals(0, stopCount)
        assertNull(sleepTimerManager.sleepTimerDurationStateFlow.value)
    }
}
