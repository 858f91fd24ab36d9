/*
 * Runs a repeating Handler task on the player's looper. setPlayer creates the handler; each change
 * in playing state cancels any pending task and, while playing, schedules the first update one
 * interval later; release cancels the task. Each run sends the event to every listener, but only
 * ExtendedAnalyticsListener ones act on it, and then the task schedules itself again.
 */
package cn.pritanor.android.player

import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.Clock
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector

/**
 * The player's analytics collector, which also sends onTrackingPeriodicUpdate to the
 * ExtendedAnalyticsListeners once a minute while the player is playing.
 */
@OptIn(UnstableApi::class)
class ExtendedAnalyticsCollector : DefaultAnalyticsCollector(Clock.DEFAULT) {

    private var handler: Handler? = null

    private val periodicUpdateRunnable = object : Runnable {
        override fun run() {
            val eventTime = generateCurrentPlayerMediaPeriodEventTime()
            sendEvent(eventTime, EVENT_TRACKING_PERIODIC_UPDATE) { listener ->
                (listener as? ExtendedAnalyticsListener)?.onTrackingPeriodicUpdate(eventTime)
            }
            handler?.postDelayed(this, TRACKING_UPDATE_INTERVAL_MS)
        }
    }

    override fun setPlayer(player: Player, looper: Looper) {
        super.setPlayer(player, looper)
        handler = Handler(looper)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // Removing first keeps only one chain alive. For example, playing at 0 s and pausing at 90
        // s gives one update at 60 s, and resuming at 100 s gives the next one at 160 s.
        handler?.removeCallbacks(periodicUpdateRunnable)
        if (isPlaying) {
            handler?.postDelayed(periodicUpdateRunnable, TRACKING_UPDATE_INTERVAL_MS)
        }
    }

    override fun release() {
        handler?.removeCallbacks(periodicUpdateRunnable)
        super.release()
    }

    companion object {
        const val TRACKING_UPDATE_INTERVAL_MS = 60_000L

        /**
         * Event flag of the periodic update, above the flags AnalyticsListener defines.
         */
        const val EVENT_TRACKING_PERIODIC_UPDATE = 2000
    }
}
