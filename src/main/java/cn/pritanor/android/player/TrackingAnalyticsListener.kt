/*
 * Turns player analytics callbacks into live-stream tracking events for the current channel.
 * trackingStartTime is the shared mark. A media item transition sets it and saves a start event,
 * and playback starting moves it. Each transaction reports the whole seconds since the mark, then
 * moves the mark to the event time. Transactions are sent on periodic updates, when playWhenReady
 * turns off, and when a live item goes idle.
 */
package cn.pritanor.android.player

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import cn.pritanor.android.tracking.TrackingEvent
import cn.pritanor.android.tracking.TrackingManager

@OptIn(UnstableApi::class)
class TrackingAnalyticsListener(
    private val trackingManager: TrackingManager,
    private val currentPlayableDataSource: CurrentPlayableDataSource
) : ExtendedAnalyticsListener {

    /**
     * Realtime in milliseconds from which the next transaction's duration is measured.
     */
    private var trackingStartTime = 0L

    private fun sendTrackingStart(eventTime: EventTime) {
        val channel = currentPlayableDataSource.currentChannel()
        if (channel != null) {
            val event =
                TrackingEvent.LiveStreamStart(channel.channelId)
            trackingManager.saveTrackingEvent(event)
        }
    }

    private fun sendTrackingTransaction(eventTime: EventTime) {
        val channel = currentPlayableDataSource.currentChannel()
        if (channel != null) {
            // With the mark at 10000 ms and an event at 71500 ms, 61 seconds are reported and the
            // mark becomes 71500, so the truncated 500 ms is not carried into the next interval.
            // With no current channel nothing is saved and the mark stays where it was.
            val duration = eventTime.realtimeMs - trackingStartTime
            trackingStartTime = eventTime.realtimeMs
            val transaction =
                TrackingEvent.LiveStreamTransaction(channel.channelId, (duration / 1000).toInt())
            trackingManager.saveTrackingEvent(transaction)
        }
    }

    override fun onTrackingPeriodicUpdate(eventTime: EventTime) {
        sendTrackingTransaction(eventTime)
    }

    override fun onIsPlayingChanged(eventTime: EventTime, isPlaying: Boolean) {
        if (isPlaying) {
            // we start tracking
            trackingStartTime = eventTime.realtimeMs
        }
    }

    override fun onPlayWhenReadyChanged(eventTime: EventTime, playWhenReady: Boolean, reason: Int) {
        // Pausing closes the current interval; resuming saves no start event and only moves the
        // mark through onIsPlayingChanged.
        if (!playWhenReady) {
            sendTrackingTransaction(eventTime)
        }
    }

    override fun onMediaItemTransition(
        eventTime: EventTime,
        mediaItem: MediaItem?,
        reason: Int
    ) {
        // we start tracking
        trackingStartTime = eventTime.realtimeMs
        sendTrackingStart(eventTime)
    }

    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
        // Acts only when this batch holds a playback state change, the item is live and the new
        // state is idle. It uses the time of that state change event rather than the batch time.
        if (events.contains(AnalyticsListener.EVENT_PLAYBACK_STATE_CHANGED)) {
            if (player.isCurrentMediaItemLive) {
                when (player.playbackState) {
                    Player.STATE_IDLE -> {
                        sendTrackingTransaction(events.getEventTime(AnalyticsListener.EVENT_PLAYBACK_STATE_CHANGED))
                    }
                }
            }
        }
    }

}
