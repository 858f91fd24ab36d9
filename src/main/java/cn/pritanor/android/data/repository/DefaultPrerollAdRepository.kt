package cn.pritanor.android.data.repository

import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.model.PrerollAd
import cn.pritanor.android.data.model.PrerollAdType
import cn.pritanor.android.data.source.network.ApiService
import java.time.Instant
import timber.log.Timber

/**
 * Default implementation of [PrerollAdRepository] that manages preroll ads.
 */
class DefaultPrerollAdRepository(
    private val apiService: ApiService,
    private val appConfigRepository: AppConfigRepository,
    private val analyticsManager: AnalyticsManager,
) : PrerollAdRepository {
    /**
     * Maps a channel key to the epoch second it last played. This is held in memory only, so it is
     * lost with this instance.
     */
    private val lastPlayedTime = mutableMapOf<String, Long>()

    /**
     * Determines if a preroll ad should be played for the given channel.
     * This checks if the specified channel has a preroll ad that should be played based on the last played time and the configured audio ad interval.
     *
     * @param channelKey The channel key
     */
    private fun shouldPlayPreroll(channelKey: String): Boolean {
        // An empty key gets no preroll, and because it is never stored it would otherwise always
        // pass.
        if (channelKey.isEmpty()) return false
        val appConfig = appConfigRepository.getAppConfig()
        // A channel never marked as played always gets a preroll. Otherwise, with an interval of
        // 300 and a last play at 1000, a preroll is allowed only after second 1300.
        return lastPlayedTime[channelKey]?.let { time ->
            Instant.now().epochSecond > time + appConfig.audioAdInterval
        } ?: true
    }

    override suspend fun requestPrerollAd(channel: Channel): PrerollAd? {
        if (!shouldPlayPreroll(channel.channelKey)) return null
        return apiService.getPreroll(channelId = channel.channelId)
            .map { it.prerollAd.toDomain() }
            .onSuccess {
                when (it.adType) {
                    PrerollAdType.AUDIO,
                    PrerollAdType.VIDEO,
                    -> analyticsManager.trackEventAudioAdPrepareAudio(it.adName)
                    // A NONE response is still tracked, under a fixed name, so empty fills are
                    // counted apart from real ads.
                    PrerollAdType.NONE -> analyticsManager.trackEventAudioAdPrepareAudio("EMPTY_AD")
                    PrerollAdType.VAST -> {}
                }
            }
            .onFailure { Timber.e("failed to get preroll ad, error: $it") }
            .getOrNull()
    }

    override suspend fun sendTrackingUrl(url: String) {
        if (url.isEmpty()) return
        // The macro gets epoch seconds, e.g. 1700000000123 ms becomes "1700000000".
        val targetUrl = url.replace("[timestamp]", (System.currentTimeMillis() / 1000).toString())
        apiService.get(targetUrl).also {
            if (it.isSuccess) {
                Timber.i("sendTrackingUrl success, url = $targetUrl")
            }
        }.onFailure {
            Timber.e(it, "sendTrackingUrl error, url = $targetUrl")
        }
    }

    /**
     * This must be called after playback, or every request for this channel keeps returning an ad.
     */
    override fun setPlayed(channelKey: String) {
        lastPlayedTime[channelKey] = Instant.now().epochSecond
    }
}
