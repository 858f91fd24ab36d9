package cn.pritanor.android.player

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.AnalyticsListener

/**
 * An AnalyticsListener that also hears the periodic tracking update of ExtendedAnalyticsCollector.
 */
@OptIn(UnstableApi::class)
interface ExtendedAnalyticsListener : AnalyticsListener {
    /**
     * Called every ExtendedAnalyticsCollector.TRACKING_UPDATE_INTERVAL_MS while the player plays.
     */
    fun onTrackingPeriodicUpdate(eventTime: AnalyticsListener.EventTime) {}
}
