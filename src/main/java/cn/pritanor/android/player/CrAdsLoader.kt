/*
 * Implements the media3 AdsLoader contract for a single preroll. start builds an AdPlaybackState
 * holding one group with one ad and publishes it to the AdsMediaSource, and every later change
 * goes through updateAdPlaybackState. A player listener turns playback into onAdStarted and
 * onAdEnded, while load errors and skipAd report onAdSkipped. setPlayer must run before start,
 * because start is where that listener is attached; without it, no ad start or end is reported.
 */
package cn.pritanor.android.player

import androidx.annotation.OptIn
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import java.io.IOException
import timber.log.Timber

/**
 * Plays the app's own AUDIO or VIDEO preroll ad before the stream. The ad tag URI of the media
 * item is the ad's media URL itself, played as the single ad of one preroll ad group; the content
 * starts when it ends or is skipped.
 */
@OptIn(UnstableApi::class)
class CrAdsLoader : AdsLoader {

    interface AdEventListener {
        fun onAdStarted()
        fun onAdEnded()
        fun onAdSkipped()
    }

    private var player: Player? = null

    private var adEventListener: AdEventListener? = null

    private var eventListener: AdsLoader.EventListener? = null

    private var adPlaybackState: AdPlaybackState = AdPlaybackState.NONE

    /**
     * Set once and never cleared in this class, so onAdStarted fires at most once per loader, even
     * if the ad pauses and resumes.
     */
    private var isAdStarted = false

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            val player = player ?: return
            // isPlaying turns true again after every pause, hence the flag; isPlayingAd keeps
            // content playback from counting as the ad.
            if (isPlaying && player.isPlayingAd && !isAdStarted) {
                isAdStarted = true
                Timber.i("[preroll] ad started")
                adEventListener?.onAdStarted()
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // The ad has played to its end when the player moves on from it to the content.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION &&
                oldPosition.adGroupIndex != C.INDEX_UNSET && newPosition.adGroupIndex == C.INDEX_UNSET
            ) {
                // Example: the preroll is ad 0 of group 0, so the old position carries group 0 and
                // the new one INDEX_UNSET. Ad (0, 0) is then marked played, and the source does
                // not play it again.
                updateAdPlaybackState(adPlaybackState.withPlayedAd(oldPosition.adGroupIndex, oldPosition.adIndexInAdGroup))
                Timber.i("[preroll] ad ended")
                adEventListener?.onAdEnded()
            }
        }
    }

    fun setAdEventListener(listener: AdEventListener?) {
        adEventListener = listener
    }

    override fun setPlayer(player: Player?) {
        this.player?.removeListener(playerListener)
        this.player = player
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) {}

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        this.eventListener = eventListener
        player?.addListener(playerListener)
        // Resuming a source that already has a state (e.g. after a re-prepare) keeps it, so a
        // played or skipped ad is not played again.
        if (adPlaybackState == AdPlaybackState.NONE) {
            // A group time of 0 places the single group before the content.
            adPlaybackState = AdPlaybackState(adsId, 0L)
                .withAdCount(AD_GROUP_INDEX, 1)
                .withAvailableAdMediaItem(AD_GROUP_INDEX, 0, MediaItem.fromUri(adTagDataSpec.uri))
        }
        // Published even when the state was kept, so a newly attached source learns at once which
        // ads are already done.
        eventListener.onAdPlaybackState(adPlaybackState)
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
        // adPlaybackState is kept, so a later start resumes with the same ad states.
        player?.removeListener(playerListener)
        this.eventListener = null
    }

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}

    /**
     * An ad that cannot be loaded is passed over: the content plays, and listeners hear a skip.
     */
    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) {
        Timber.e(exception, "[preroll] failed to load ad")
        // Marking the ad as a load error lets the source move on to the content instead of waiting
        // on this ad.
        updateAdPlaybackState(adPlaybackState.withAdLoadError(adGroupIndex, adIndexInAdGroup))
        adEventListener?.onAdSkipped()
    }

    /**
     * Skips the preroll if it has not finished; the content starts at once.
     */
    fun skipAd() {
        if (adPlaybackState == AdPlaybackState.NONE) return
        val adGroup = adPlaybackState.getAdGroup(AD_GROUP_INDEX)
        // An ad that was already played, skipped or failed leaves no unplayed ads, so repeated
        // calls do nothing and listeners hear no second skip.
        if (!adGroup.hasUnplayedAds()) return
        updateAdPlaybackState(adPlaybackState.withSkippedAdGroup(AD_GROUP_INDEX))
        Timber.i("[preroll] ad skipped")
        adEventListener?.onAdSkipped()
    }

    override fun release() {
        player?.removeListener(playerListener)
        player = null
        adEventListener = null
        eventListener = null
    }

    /**
     * After stop the state is only stored; the next start publishes it.
     */
    private fun updateAdPlaybackState(state: AdPlaybackState) {
        adPlaybackState = state
        eventListener?.onAdPlaybackState(state)
    }

    companion object {
        private const val AD_GROUP_INDEX = 0
    }
}
