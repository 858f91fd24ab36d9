/*
 * Picks a Media3 ads loader for a channel's preroll ad and reports that ad's lifecycle as events.
 * A caller first awaits requestPrerollAd, which stores the channel and ad as current. When the
 * player later asks for an ads loader, the stored ad type picks a CrAdsLoader for audio or video
 * ads or an IMA loader for VAST, each bound to the player from playerProvider. The loader
 * listeners emit Started and Ended events, mark the channel's preroll as played in the repository,
 * release the loader and clear the current info. All events go out through one shared flow,
 * emitted from the given coroutine scope.
 */
package cn.pritanor.android.player

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.OptIn
import androidx.media3.common.AdOverlayInfo
import androidx.media3.common.AdViewProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.ui.PlayerView

import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.model.PrerollAd
import cn.pritanor.android.data.model.PrerollAdType
import cn.pritanor.android.data.repository.PrerollAdRepository

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Also acts as the AdViewProvider, passing overlay infos and the ad view group through to the
 * current player view.
 */
class PrerollAdManager(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val prerollAdRepository: PrerollAdRepository,
    private val analyticsManager: AnalyticsManager
) : AdsLoader.Provider, AdViewProvider {

    interface PlayerProvider {
        val player: Player?
    }

    interface PlayerViewProvider {
        val playerView: PlayerView?
    }

    /**
     * Keeps the channel with its ad so completion handlers can both report the ad and mark that
     * channel key as played.
     */
    private data class PrerollInfo(
        val channel: Channel,
        val prerollAd: PrerollAd
    )

    /**
     * Both providers are read at call time. When one is null, a new loader gets a null player and
     * the view is left unbound.
     */
    var playerProvider: PlayerProvider? = null
    var playerViewProvider: PlayerViewProvider? = null

    /**
     * Reference to the current CrAdsLoader
     */
    private var crAdsLoader: CrAdsLoader? = null

    /**
     * Reference to the current Exoplayer IMA AdsLoader
     */
    private var imaAdsLoader: ImaAdsLoader? = null

    /**
     * Current preroll ad info
     */
    private var currentPrerollInfo: PrerollInfo? = null

    /**
     * Created with default arguments, so there is no replay: an event emitted while nobody
     * collects is lost.
     */
    private val _eventStream = MutableSharedFlow<PrerollAdEvent>()
    val eventStream: Flow<PrerollAdEvent> = _eventStream.asSharedFlow()


    /**
     * Set current player for playerview
     */
    private fun bindPlayerToPlayerView() {
        // Binding needs both a player and a view; if either is missing it silently does nothing.
        val player = playerProvider?.player ?: return
        val playerView = playerViewProvider?.playerView ?: return
        playerView.player = player
    }

    /**
     * Creates and prepares a CrAdsLoader
     *
     * The returned value can be used as an AdsLoader for the media source
     */
    private fun createCrAdsLoader(): CrAdsLoader {
        // apply sets up the new loader first, then also releases the previous one and stores this
        // one, so at most one CrAdsLoader is held.
        return CrAdsLoader().apply {
            this.setAdEventListener(CrAdsLoaderAdEventListener())
            this.setPlayer(playerProvider?.player)
            bindPlayerToPlayerView()
        }.also {
            // release the old one
            this.releaseCrAdsLoader()
            // update current one
            this.crAdsLoader = it
        }
    }

    /**
     * Creates and prepares a ImaAdsLoader
     *
     * The returned value can be used as an AdsLoader for the media source
     */
    @OptIn(UnstableApi::class)
    private fun createImaAdsLoader(): ImaAdsLoader {
        // Uses the same create-then-replace order as createCrAdsLoader. Ad errors are only logged
        // and raise no event.
        return ImaAdsLoader.Builder(context)
            .setAdErrorListener { Timber.e("[vast] onAdError: $it") }
            .setAdEventListener(CustomAdEventListener())
            .setVideoAdPlayerCallback(CustomVideoAdPlayerCallback())
            .build().apply {
                this.setPlayer(playerProvider?.player)
                bindPlayerToPlayerView()
            }.also {
                // release the old one
                releaseImaAdsLoader()
                // update current one
                imaAdsLoader = it
            }
    }

    override fun getAdOverlayInfos(): List<AdOverlayInfo> {
        // With no player view, an empty list is returned instead of null.
        return playerViewProvider?.playerView?.adOverlayInfos ?: mutableListOf()
    }

    override fun getAdViewGroup(): ViewGroup? {
        return playerViewProvider?.playerView?.adViewGroup
    }

    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader? {
        // With no current preroll (none requested, or the repository returned none), no ads loader
        // is supplied and content plays without an ad.
        val adType = currentPrerollInfo?.prerollAd?.adType ?: return null

        // Each call builds a new loader. For example, a VAST ad yields a fresh ImaAdsLoader and
        // releases only the previous IMA loader, not a CrAdsLoader.
        return when (adType) {
            PrerollAdType.AUDIO, PrerollAdType.VIDEO -> {
                createCrAdsLoader()
            }
            // VAST
            PrerollAdType.VAST -> {
                createImaAdsLoader()
            }
            // others
            else -> null
        }
    }

    fun isPlayingAd(): Boolean {
        // Reports false when there is no player.
        return playerProvider?.player?.isPlayingAd ?: false
    }

    /**
     * Emits None so collectors drop any ad state left over from the stopped playback.
     */
    fun onPlayerStopped() {
        emitEvent(PrerollAdEvent.None)
    }

    /**
     * Request a preroll ad for the channel and keep it as the current preroll info
     */
    suspend fun requestPrerollAd(channel: Channel): PrerollAd? {
        // Emitted before the suspending repository call, so collectors clear the previous ad
        // before a new one is known.
        emitEvent(PrerollAdEvent.None)

        val prerollAd = prerollAdRepository.requestPrerollAd(channel)
        // A null result clears the current info, so the next getAdsLoader returns null.
        currentPrerollInfo = prerollAd?.let { PrerollInfo(channel, it) }

        return prerollAd
    }

    /**
     * Tracking uses the audio-ad close-button event and needs current info; pass false to skip
     * without tracking.
     */
    fun skipAd(shouldTrack: Boolean = true) {
        if (shouldTrack) {
            currentPrerollInfo?.let { info ->
                analyticsManager.trackEventAudioAdCloseButton(info.prerollAd.adName)
            }
        }
        // Acts only on the CrAdsLoader; with none held, nothing is skipped.
        crAdsLoader?.skipAd()
    }

    private inner class CrAdsLoaderAdEventListener : CrAdsLoader.AdEventListener {

        /**
         * Finish tracking, the played mark and Ended happen only while info is set. The loader is
         * released and the info cleared in every case.
         */
        override fun onAdEnded() {
            currentPrerollInfo?.let { info ->
                analyticsManager.trackEventAudioAdFinishAd(info.prerollAd.adName)
                prerollAdRepository.setPlayed(info.channel.channelKey)
                emitEvent(PrerollAdEvent.Ended(info.prerollAd))
            }
            // release the CrAdsLoader.
            releaseCrAdsLoader()
            currentPrerollInfo = null
        }

        /**
         * Same as onAdEnded but with no finish tracking; close tracking is done by skipAd before
         * the skip.
         */
        override fun onAdSkipped() {
            currentPrerollInfo?.let { info ->
                prerollAdRepository.setPlayed(info.channel.channelKey)
                emitEvent(PrerollAdEvent.Ended(info.prerollAd))
            }
            // release the CrAdsLoader.
            releaseCrAdsLoader()
            currentPrerollInfo = null
        }

        /**
         * Only reports the start; the info stays current until the ad ends or is skipped.
         */
        override fun onAdStarted() {
            currentPrerollInfo?.let { info ->
                emitEvent(PrerollAdEvent.Started(info.prerollAd))
            }
        }
    }

    private inner class CustomAdEventListener : AdEvent.AdEventListener {
        @OptIn(UnstableApi::class)
        override fun onAdEvent(adEvent: AdEvent) {
            // Progress events are left out of the debug log.
            if (adEvent.type != AdEvent.AdEventType.AD_PROGRESS) {
                Timber.d("[vast] onAdEvent: $adEvent")
            }

            when (adEvent.type) {
                // For VAST, the loaded event is reported as the ad's start.
                AdEvent.AdEventType.LOADED -> {
                    currentPrerollInfo?.let { info ->
                        emitEvent(PrerollAdEvent.Started(info.prerollAd))
                    }
                }
                // This and onEnded both finish the ad. Whichever runs first clears the info, so
                // the other emits no second Ended.
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    Timber.i("[vast] onAdEvent: ALL_ADS_COMPLETED")
                    currentPrerollInfo?.let { info ->
                        prerollAdRepository.setPlayed(info.channel.channelKey)
                        emitEvent(PrerollAdEvent.Ended(info.prerollAd))
                    }
                    // release the IMA AdsLoader.
                    releaseImaAdsLoader()
                    currentPrerollInfo = null
                }
                else -> {}
            }
        }
    }

    private inner class CustomVideoAdPlayerCallback : VideoAdPlayer.VideoAdPlayerCallback {
        /**
         * Only onEnded acts; the other callbacks are empty.
         */
        override fun onAdProgress(
            adMediaInfo: AdMediaInfo,
            update: VideoProgressUpdate
        ) {}

        override fun onBuffering(adMediaInfo: AdMediaInfo) {}

        override fun onContentComplete() {}

        @OptIn(UnstableApi::class)
        override fun onEnded(adMediaInfo: AdMediaInfo) {
            Timber.i("[vast] onEnded: $adMediaInfo")
            currentPrerollInfo?.let { info ->
                prerollAdRepository.setPlayed(info.channel.channelKey)
                emitEvent(PrerollAdEvent.Ended(info.prerollAd))
            }
            // release the IMA AdsLoader.
            releaseImaAdsLoader()
            currentPrerollInfo = null
        }

        override fun onError(adMediaInfo: AdMediaInfo) {}

        override fun onLoaded(adMediaInfo: AdMediaInfo) {}

        override fun onPause(adMediaInfo: AdMediaInfo) {}

        override fun onPlay(adMediaInfo: AdMediaInfo) {}

        override fun onResume(adMediaInfo: AdMediaInfo) {}

        override fun onVolumeChanged(adMediaInfo: AdMediaInfo, percentage: Int) {}
    }

    private fun emitEvent(event: PrerollAdEvent) {
        // Launching lets non-suspending listener callbacks emit; each emit suspends in its own
        // coroutine.
        coroutineScope.launch { _eventStream.emit(event) }
    }

    /**
     * Destroy/release the CrAdsLoader.
     */
    private fun releaseCrAdsLoader() {
        // Nulled after release so no later call reaches a released loader.
        crAdsLoader?.release()
        crAdsLoader = null
    }

    /**
     * Destroy/release the google IMA AdsLoader.
     */
    private fun releaseImaAdsLoader() {
        // Cleared after release, as with the CrAdsLoader, so later calls never reach a released
        // IMA loader.
        imaAdsLoader?.release()
        imaAdsLoader = null
    }
}
