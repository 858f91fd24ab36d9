/*
 * Counts down a sleep timer on the main thread and tells a listener when it runs out.
 * setSleepTimer publishes the remaining seconds to a state flow and posts a runnable that lowers
 * the count once a second. When the runnable finds zero, resetSleepTask removes the runnable,
 * clears the flow and fires the listener. Registering through observeLifecycle makes the owner's
 * destruction run the same reset, which also notifies the listener.
 */
package cn.pritanor.android.player

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class SleepTimerManager : DefaultLifecycleObserver {

    companion object

    interface OnSleepTimerEndedListener {
        fun onSleepTimerEnded()
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        resetSleepTask()
    }

    /**
     * Remaining seconds, or null when no countdown is active; observers read it through the
     * read-only view below.
     */
    private val _sleepTimerDurationStateFlow = MutableStateFlow<Int?>(null)
    val sleepTimerDurationStateFlow: StateFlow<Int?> = _sleepTimerDurationStateFlow.asStateFlow()


    private val handler = Handler(Looper.getMainLooper())
    private var sleepRunnable: Runnable? = null
    private var onSleepTimerEndedListener: OnSleepTimerEndedListener? = null


    /**
     * Cancels the pending sleep countdown; when forceStopPlayback is set,
     * the listener is told to stop playback first.
     */
    fun resetSleepTask(forceStopPlayback: Boolean = true) {
        Timber.d("resetSleepTask [forceStopPlayback: $forceStopPlayback]")
        // The listener is called even when no countdown was pending, as happens on lifecycle
        // destruction.
        if (forceStopPlayback) {
            onSleepTimerEndedListener?.onSleepTimerEnded()
        }
        sleepRunnable?.let {
            handler.removeCallbacks(it)
        }
        sleepRunnable = null
        _sleepTimerDurationStateFlow.value = null
    }

    fun setOnSleepTimerEndedListener(onSleepTimerEndedListener: OnSleepTimerEndedListener?) {
        this.onSleepTimerEndedListener = onSleepTimerEndedListener
    }

    fun setSleepTimer(durationInSeconds: Int) {
        Timber.i("setSleepTimer [durationInSeconds: $durationInSeconds]")
        // Passing false clears any earlier countdown without stopping playback, so a new duration
        // replaces the old one.
        resetSleepTask(false)

        if (durationInSeconds == 0) {
            Timber.i("Sleep timer cancelled")
            return
        }

        _sleepTimerDurationStateFlow.value = durationInSeconds
        sleepRunnable = object : Runnable {
            override fun run() {
                // A null value is read as 0 and ends the timer. For 3 seconds the flow goes 3, 2,
                // 1, 0 in one-second steps and the listener fires on the fourth tick, about four
                // seconds after the call; a negative duration ends on the first tick.
                var value = _sleepTimerDurationStateFlow.value ?: 0

                if (value > 0) {
                    _sleepTimerDurationStateFlow.value = --value
                    handler.postDelayed(this, 1000)
                } else {
                    Timber.i("Sleep scheduled time reached, stop playback")
                    resetSleepTask()
                }
            }
        }
        // The first tick waits one second, like every later one.
        handler.postDelayed(sleepRunnable!!, 1000)
    }

}
