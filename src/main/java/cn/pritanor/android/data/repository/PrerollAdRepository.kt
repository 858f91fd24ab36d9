/*
 * The contract for fetching the pre-roll ad of a channel and reporting its tracking URLs; the
 * network calls suspend, while setPlayed is a plain call.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.model.PrerollAd

interface PrerollAdRepository {
    /**
     * The ad to play before the channel's stream, or null when none is due or the request fails.
     */
    suspend fun requestPrerollAd(channel: Channel): PrerollAd?

    /**
     * Requests an impression or click tracking URL; an empty URL is skipped.
     */
    suspend fun sendTrackingUrl(url: String)

    /**
     * Marks the channel's pre-roll as played now, which starts its interval.
     */
    fun setPlayed(channelKey: String)
}
