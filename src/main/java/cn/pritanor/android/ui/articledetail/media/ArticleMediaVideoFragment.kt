/*
 * Plays one article's video or audio in an embedded player and can show a preroll ad from the IMA
 * SDK on a separate ExoPlayer first. When the view is created, a thumbnail overlay is placed over
 * the player view. Tapping the overlay either prepares the content paused and requests ads, or
 * starts the content straight away. The ads loader builds an AdsManager whose events swap the
 * content and ad views and pause or resume the content. The shared isImaAdDisplayed flag also
 * decides what progress IMA sees and where lifecycle pause and resume go. Listeners and views are
 * detached in onDestroyView, while the players and ad resources are released in onDestroy.
 */
package cn.pritanor.android.ui.articledetail.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.annotation.OptIn
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController

import cn.pritanor.android.action.databinding.FragmentArticleMediaVideoBinding
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.extension.removeSelf
import cn.pritanor.android.manager.AudioFocusManager
import cn.pritanor.android.manager.ExoPlayerViewManager
import cn.pritanor.android.player.VideoAdPlayerAdapter
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerFragmentDirections
import cn.pritanor.android.ui.common.view.VideoPlayerOverlayView

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import cn.pritanor.android.action.R

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import timber.log.Timber

/**
 * Hosts the content player, the ad player and the overlay, and ties them to the fragment
 * lifecycle.
 */
@AndroidEntryPoint
class ArticleMediaVideoFragment :
    Hilt_ArticleMediaVideoFragment<FragmentArticleMediaVideoBinding>() {

    /**
     * The injected content player is released only in onDestroy, so it outlives a destroyed view
     * and is attached again by setupPlayer and setupPlayerView.
     */
    @Inject
    lateinit var player: Player

    @Inject
    lateinit var playerErrorMessageProvider: PlayerErrorMessageProvider

    @Inject
    lateinit var audioFocusManager: AudioFocusManager

    /**
     * A second focus manager kept apart from the content one, bound to the ad player in
     * setupVideoAdPlayer and released with the view.
     */
    @Inject
    lateinit var audioFocusManagerForVideoAd: AudioFocusManager

    @Inject
    lateinit var mExoPlayerViewManager: ExoPlayerViewManager

    /**
     * Handles errors from a running AdsManager by dropping the current ad break and going back to
     * the content, which shows the content view and plays it.
     */
    private inner class CustomAdErrorListener : AdErrorEvent.AdErrorListener {
        override fun onAdError(adErrorEvent: AdErrorEvent) {
            Timber.d("[ima] Ad Error: ${adErrorEvent.error.message}")
            Timber.d(
                "[ima] Discarding the current ad break with universal ad Ids:" +
                        " ${adsManager?.currentAd?.universalAdIds?.contentToString()}"
            )
            adsManager?.discardAdBreak()
            resumeContent()
        }
    }

    private inner class CustomAdEventListener : AdEvent.AdEventListener {
        override fun onAdEvent(adEvent: AdEvent) {
            // AD_PROGRESS is left out of the log because it fires again and again while an ad
            // plays.
            if (adEvent.type != AdEvent.AdEventType.AD_PROGRESS) {
                Timber.d("[ima] Ad Event: ${adEvent.type}")
            }

            when (adEvent.type) {
                AdEvent.AdEventType.LOADED -> {
                    // The manager was stored by the ads-loaded listener in createAdsLoader, so
                    // LOADED is the first point where start can run.
                    adsManager?.start()
                }

                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    // The flag is set before pausing so the progress provider reports not-ready
                    // and onPause and onResume send their calls to the AdsManager.
                    isImaAdDisplayed = true
                    pauseContentForAds()
                }

                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                    isImaAdDisplayed = false
                    resumeContent()
                }

                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    // The manager is destroyed and cleared so that later lifecycle callbacks no
                    // longer reach it.
                    adsManager?.destroy()
                    adsManager = null
                }

                else -> {}
            }
        }
    }

    /**
     * Listens on the content player and tells the ad adapter when the content has reached its end.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    Timber.d(">> Playback ended.")
                    videoAdPlayerAdapter.notifyImaOnContentCompleted()
                }
            }
        }
    }

    /**
     * Built on first access; it holds a network wake lock and pauses when audio becomes noisy, for
     * example when headphones are unplugged.
     */
    private val videoAdPlayer by lazy {
        ExoPlayer.Builder(requireContext())
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .setHandleAudioBecomingNoisy(true)
            .build()
    }
    /**
     * The adapter wraps the ad player and is handed to IMA as the player of the ad display
     * container.
     */
    private val videoAdPlayerAdapter by lazy {
        VideoAdPlayerAdapter(videoAdPlayer)
    }
    private val imaSdkFactory: ImaSdkFactory by lazy {
        ImaSdkFactory.getInstance()
    }

    /**
     * Created lazily once per fragment, so the same overlay can outlive a view and is detached
     * before it is reused.
     */
    private val videoPlayerOverlayView: VideoPlayerOverlayView by lazy {
        VideoPlayerOverlayView(requireContext())
    }
    /**
     * Created by the first requestAds and reused after that; released and cleared in onDestroy.
     */
    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null

    // True while an IMA ad is shown instead of the content
    private var isImaAdDisplayed = false
    private val playerLoggingListener = PlayerLoggingListener("ArticleVideo")

    override fun pauseMedia() {
        player.pause()
    }

    /**
     * Returns null when the binding is gone; requestAds then sends nothing because it calls the
     * loader with a safe call.
     */
    private fun createAdsLoader(): AdsLoader? {
        if (!isViewBindingAvailable) return null

        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(
            /* container = */ binding.imaAdContainer,
            /* player = */ videoAdPlayerAdapter
        )
        val sdkSettings = imaSdkFactory.createImaSdkSettings()
        return imaSdkFactory.createAdsLoader(
            /* context = */ requireContext(),
            /* imaSdkSettings = */ sdkSettings,
            /* adDisplayContainer = */ adDisplayContainer
        ).also {
            // A loader-level error means no manager exists yet, so there is no ad break to discard
            // and only the content is resumed.
            it.addAdErrorListener {
                Timber.d("[ima] Ad Error: ${it.error.message}")
                resumeContent()
            }
            // Each load replaces adsManager, attaches both custom listeners and initialises it;
            // the LOADED event that follows starts the ads.
            it.addAdsLoadedListener { adsManagerLoadedEvent ->
                adsManager = adsManagerLoadedEvent.adsManager.apply {
                    addAdErrorListener(CustomAdErrorListener())
                    addAdEventListener(CustomAdEventListener())
                    init(imaSdkFactory.createAdsRenderingSettings())
                }
            }
        }
    }

    /**
     * Releases the loader first, then the adapter and the ad player it wraps.
     */
    private fun releaseVideoAdResources() {
        adsLoader?.let {
            it.release()
            adsLoader = null
        }

        videoAdPlayerAdapter.release()
        videoAdPlayer.release()
    }

    /**
     * Hides the content view and shows the ad view, then pauses the content underneath.
     */
    private fun pauseContentForAds() {
        binding.run {
            playerView.visibility = View.GONE
            videoAdPlayerView.visibility = View.VISIBLE
        }
        pauseMedia()
    }

    /**
     * Detaches the player from the view and removes both listeners without releasing it, so adding
     * them again on a new view does not register duplicates.
     */
    private fun releasePlayer() {
        binding.playerView.player = null
        audioFocusManager.release()
        player.removeListener(playerLoggingListener)
        player.removeListener(playerListener)
    }

    private fun releaseVideoAdPlayer() {
        binding.videoAdPlayerView.player = null
        audioFocusManagerForVideoAd.release()
    }

    private fun requestAds(adTagUrl: String) {
        Timber.d("[ima] requestAds: $adTagUrl")
        // Keeps an existing loader and builds one only when none is stored yet.
        adsLoader = adsLoader ?: createAdsLoader()

        val adsRequest = imaSdkFactory.createAdsRequest().apply {
            this.adTagUrl = adTagUrl
            contentProgressProvider = ContentProgressProvider {
                // IMA expects the content position and duration in milliseconds rather than
                // seconds, which is the unit the player already reports. For example,
                // a position of 5000 ms is passed as 5000 here. While an ad is shown it reports
                // VIDEO_TIME_NOT_READY so the SDK does not schedule mid-rolls from a paused
                // content position.
                if (!isImaAdDisplayed) VideoProgressUpdate(
                    player.currentPosition,
                    player.contentDuration
                ) else VideoProgressUpdate.VIDEO_TIME_NOT_READY
            }
        }

        adsLoader?.requestAds(adsRequest)
    }

    /**
     * Reverses pauseContentForAds, and playMedia binds audio focus to the content player again
     * before playing.
     */
    private fun resumeContent() {
        binding.run {
            playerView.visibility = View.VISIBLE
            videoAdPlayerView.visibility = View.GONE
        }
        playMedia()
    }

    @OptIn(markerClass = [UnstableApi::class])
    private fun setupPlayerView() {
        binding.playerView.run {
            player = this@ArticleMediaVideoFragment.player
            setErrorMessageProvider(playerErrorMessageProvider)
            // A timeout of -1 keeps the controller on screen for audio, where there is no picture
            // to reveal.
            if (viewModel.isAudio) {
                // Controller never hides automatically
                controllerShowTimeoutMs = -1
            }
        }

        // Intercept fullscreen button click event
        val controllerView = binding.playerView.findViewById<View>(R.id.exo_controller)
        val pauseBtn = controllerView.findViewById<ImageButton>(R.id.exo_play_pause)
        val rewBtn = controllerView.findViewById<Button>(R.id.exo_rew_with_amount)
        val ffwdBtn = controllerView.findViewById<Button>(R.id.exo_ffwd_with_amount)
        val fullscreenBtn = controllerView.findViewById<ImageButton>(R.id.exo_fullscreen)
        // Fullscreen is offered only for video.
        fullscreenBtn.isVisible = !viewModel.isAudio
        // The tracking label is picked before toggling: while the play button is shown, the click
        // means "play", otherwise "pause".
        pauseBtn.setOnClickListener {
            if (Util.shouldShowPlayButton(player)) {
                articleDetailViewModel.trackEventNewsDetailPlayerControl("play")
            } else {
                articleDetailViewModel.trackEventNewsDetailPlayerControl("pause")
            }
            Util.handlePlayPauseButtonAction(player)
        }
        rewBtn.setOnClickListener {
            articleDetailViewModel.trackEventNewsDetailPlayerControl("back15sec")
            player.seekBack()
        }
        ffwdBtn.setOnClickListener {
            articleDetailViewModel.trackEventNewsDetailPlayerControl("forward15sec")
            player.seekForward()
        }
        fullscreenBtn.setOnClickListener {
            showFullScreenPlayer()
        }
    }

    private fun setupPlayer() {
        player.addListener(playerLoggingListener)
        player.addListener(playerListener)
    }

    private fun setupVideoAdPlayer() {
        // With no preroll, the ad view never gets a player.
        if (!viewModel.shouldPlayPrerollAd) return

        audioFocusManagerForVideoAd.setPlayer(videoAdPlayer)
        binding.run {
            videoAdPlayerView.player = videoAdPlayer
            // The controller is turned off so the viewer cannot seek or pause the ad through the
            // view.
            videoAdPlayerView.useController = false
        }
    }

    @OptIn(markerClass = [UnstableApi::class])
    private fun setupVideoPlayerOverlayView() {
        // A view that already has a parent cannot be added again, and the lazily kept overlay may
        // still sit in the previous view.
        videoPlayerOverlayView.removeSelf()

        val controlContainer = videoPlayerOverlayView.findViewById<View>(R.id.controlContainer)

        // The controls on the overlay stay visible until the first tap.
        controlContainer?.isVisible = true

        with(videoPlayerOverlayView) {
            setAudio(viewModel.isAudio)
            loadImage(viewModel.thumbnailUrl)
            setOnClickListener {
                articleDetailViewModel.trackEventNewsDetailPlayerControl(
                    if (viewModel.isAudio) "playAudio" else "playVideo"
                )
                // For audio the overlay and its artwork stay but stop reacting to taps; for video
                // it is removed to uncover the picture.
                if (viewModel.isAudio) {
                    videoPlayerOverlayView.setOnClickListener(null)
                } else {
                    binding.playerView.overlayFrameLayout?.removeView(videoPlayerOverlayView) // it contains videoPlayerOverlayView
                }
                // On the preroll path the content is buffered but paused while ads are requested;
                // it starts when IMA asks for resume or an ad error occurs.
                if (viewModel.shouldPlayPrerollAd) {
                    binding.run {
                        playerView.visibility = View.GONE
                        videoAdPlayerView.visibility = View.VISIBLE
                    }
                    preparePlayback()
                    requestAds(viewModel.adTagUrl)
                } else {
                    startPlayback()
                }
                // Hides the overlay controls in both branches once playback has been started.
                controlContainer?.isVisible = false
            }
        }
        // The overlay goes into the player view's overlay frame, above the video surface.
        binding.playerView.overlayFrameLayout?.addView(videoPlayerOverlayView)
    }

    /**
     * Loads the media URL, starts it at once and shows the controller.
     */
    @UnstableApi
    private fun startPlayback() {
        val mediaItem = MediaItem.fromUri(viewModel.mediaUrl)
        player.run {
            setMediaItem(mediaItem)
            prepare()
        }
        playMedia()
        binding.playerView.showController()
    }

    /**
     * Audio focus is bound on every play, so resuming after an ad also passes through it.
     */
    private fun playMedia() {
        audioFocusManager.setPlayer(player)
        player.play()
    }

    private fun preparePlayback() {
        val mediaItem = MediaItem.fromUri(viewModel.mediaUrl)
        player.apply {
            setMediaItem(mediaItem)
            prepare()
            // With playWhenReady false the content buffers but does not play under the ad.
            playWhenReady = false
        }
    }

    private fun showFullScreenPlayer() {
        // The manager gets the live player and view before navigating, so the fullscreen screen
        // can use the same player.
        mExoPlayerViewManager.prepareFullScreen(player, binding.playerView)
        val action = ArticleDetailPagerFragmentDirections.showFullScreenVideo()
        findNavController().navigate(action)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleMediaVideoBinding
        get() = FragmentArticleMediaVideoBinding::inflate

    override fun onDestroy() {
        // Runs after onDestroyView has detached the player, so the release happens once no view
        // holds it.
        player.release()
        releaseVideoAdResources()
        super.onDestroy()
    }

    override fun onDestroyView() {
        releasePlayer()
        releaseVideoAdPlayer()
        super.onDestroyView()
    }

    override fun onPause() {
        // The ad is paused only while it is shown; otherwise no AdsManager call is made.
        if (isImaAdDisplayed) {
            adsManager?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (isImaAdDisplayed) {
            adsManager?.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay is added first, then the listeners and the content view are attached, and
        // finally the ad view is set up.
        setupVideoPlayerOverlayView()
        setupPlayer()
        setupPlayerView()
        setupVideoAdPlayer()
    }

    companion object {
        /**
         * The media is stored under "article_media"; bundleOf accepts only types a Bundle can
         * hold, such as Parcelable or Serializable.
         */
        fun newInstance(articleMedia: ArticleMedia) =
            ArticleMediaVideoFragment().apply {
                arguments = bundleOf(
                    "article_media" to articleMedia,
                )
            }
    }
}
