/*
 * Runs a YouTube player, an IMA ad break played through an ExoPlayer, and an optional Ad Manager
 * banner, all tied to the fragment's lifecycle. When the player is ready, either playVideo loads
 * the video at once, or requestAds asks IMA first. IMA's pause and resume events and ad errors
 * then pass control back and forth through isImaAdDisplayed and playVideo. Player states feed the
 * view model's tracking marks. Full screen swaps the player's own view into a container.
 * Listeners, ads and the banner go with the view; the ExoPlayer goes in onDestroy.
 */
package cn.pritanor.android.ui.eventplayer

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import cn.pritanor.android.action.Application
import cn.pritanor.android.action.databinding.FragmentEventPlayerBinding
import cn.pritanor.android.player.VideoAdPlayerAdapter
import cn.pritanor.android.ui.base.FullScreenModeBehaviour
import com.bumptech.glide.Glide
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * The event player of an event banner: the radio stops, the event's YouTube video plays on the
 * event's background colour and image, after a pre-roll ad when the banner names one. The time
 * spent watching is tracked, and a bottom banner ad shows when the config allows it.
 */
@AndroidEntryPoint
class EventPlayerFragment : Hilt_EventPlayerFragment<FragmentEventPlayerBinding>(), FullScreenModeBehaviour {

    private val viewModel: EventPlayerViewModel by viewModels()

    /**
     * Set only when the player reports ready while the view exists, and cleared in onDestroyView.
     * Every use goes through the null check.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Added as a second player listener. Its state, current second and duration drive playVideo
     * and the IMA progress provider.
     */
    private val youTubePlayerTracker = YouTubePlayerTracker()

    /**
     * Lets onDestroyView leave full screen first, which restores orientation and system bars.
     */
    private var isFullscreen = false
    /**
     * The exit callback the player hands over when it enters full screen. exitFullscreen calls it
     * when the app asks this fragment to leave full screen.
     */
    private var exitFullscreenAction: (() -> Unit)? = null

    private var bannerAdView: AdManagerAdView? = null

    /**
     * Lazy, so the ExoPlayer is built only when first touched. onDestroy releases it only when
     * isVideoAdPlayerUsed is set, so it never builds one just to release it.
     */
    private val videoAdPlayer by lazy {
        ExoPlayer.Builder(requireContext())
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()
    }
    private val videoAdPlayerAdapter by lazy { VideoAdPlayerAdapter(videoAdPlayer) }
    private val imaSdkFactory: ImaSdkFactory by lazy { ImaSdkFactory.getInstance() }
    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null
    /**
     * True from IMA's content-pause request until its resume request or an ad error. It sends
     * pause and resume to the ads manager rather than the video, and makes the progress provider
     * report not ready.
     */
    private var isImaAdDisplayed = false
    private var isVideoAdPlayerUsed = false
    /**
     * Tells the first playVideo, which loads the video from the start, from later ones, which only
     * resume it.
     */
    private var isVideoLoaded = false

    private val youTubePlayerListener = object : AbstractYouTubePlayerListener() {
        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
            Timber.w("[event player] youtube player error: $error")
            // Errors can arrive after the view is gone, hence the check before touching the
            // progress bar.
            if (isViewBindingAvailable) binding.videoProgressBar.isVisible = false
        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            when (state) {
                // Each stretch of playing is one tracked transaction.
                PlayerConstants.PlayerState.PLAYING -> {
                    if (isViewBindingAvailable) binding.videoProgressBar.isVisible = false
                    viewModel.markTrackingStart()
                }

                // Closes the current tracked stretch; the next PLAYING opens a new one.
                PlayerConstants.PlayerState.PAUSED -> viewModel.markTrackingTransaction()

                PlayerConstants.PlayerState.ENDED -> {
                    viewModel.markTrackingTransaction()
                    // Lets IMA play a post-roll, if the ad response has one.
                    videoAdPlayerAdapter.notifyImaOnContentCompleted()
                }

                else -> Unit
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEventPlayerBinding
        get() = FragmentEventPlayerBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen view is tracked once, when the screen is created.
        viewModel.observeLifecycle(lifecycle)
        // The event video and the live radio never play together.
        viewModel.stopPlayback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.title = viewModel.eventName
        binding.appBar.setNavigationOnClickListener { findNavController().popBackStack() }
        setupBackground()
        setupYouTubePlayer()
        // With the flag off, bannerAdView stays null and every later banner call does nothing.
        if (viewModel.isInteractiveBannerEnabled) {
            createBannerAd()
        }
    }

    override fun onResume() {
        super.onResume()
        bannerAdView?.resume()
        // Only an ad that was showing is resumed here; this method leaves the YouTube video
        // paused.
        if (isImaAdDisplayed) adsManager?.resume()
    }

    override fun onPause() {
        // Just one of the two is paused: the ad while it covers the video, otherwise the video.
        if (isImaAdDisplayed) adsManager?.pause() else youTubePlayer?.pause()
        bannerAdView?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Leaves full screen before the views go, which resets orientation, system bars and
        // Application's full-screen reference.
        if (isFullscreen) updateFullScreenViews(false)
        // Closes any stretch still open, so watching up to leaving is counted.
        viewModel.markTrackingTransaction()
        youTubePlayer?.removeListener(youTubePlayerListener)
        youTubePlayer?.removeListener(youTubePlayerTracker)
        // Cleared so later IMA callbacks find no player to pause or play.
        youTubePlayer = null
        bannerAdView?.destroy()
        bannerAdView = null
        adsManager?.destroy()
        adsManager = null
        adsLoader?.release()
        adsLoader = null
        // Detaches the ExoPlayer from the view that is going away; the player itself lives until
        // onDestroy.
        binding.videoAdPlayerView.player = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (isVideoAdPlayerUsed) {
            videoAdPlayerAdapter.release()
            videoAdPlayer.release()
        }
        super.onDestroy()
    }

    override fun exitFullscreen() {
        // Does nothing until the player has entered full screen at least once.
        exitFullscreenAction?.invoke()
    }

    private fun setupBackground() {
        // A colour the banner names wrongly leaves the layout's own background.
        runCatching { Color.parseColor(viewModel.backgroundColor) }
            .onSuccess { binding.interactiveBackgroundContainer.setBackgroundColor(it) }
            .onFailure { Timber.w("[event player] bad background colour: ${viewModel.backgroundColor}") }
        // An empty URL skips Glide, and the image view stays as laid out.
        if (viewModel.videoBackgroundImageUrl.isNotEmpty()) {
            Glide.with(this).load(viewModel.videoBackgroundImageUrl).into(binding.interactiveImage)
        }
    }

    private fun setupYouTubePlayer() {
        // The spinner shows until playing starts, an ad break begins, or the player reports an
        // error.
        binding.videoProgressBar.isVisible = true
        val options = IFramePlayerOptions.Builder()
            .controls(1)
            .fullscreen(1)
            .build()
        binding.youtubePlayerView.apply {
            // Automatic start is off, so the player starts only through the initialize call below,
            // with these options.
            enableAutomaticInitialization = false
            addFullscreenListener(object : FullscreenListener {
                override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                    exitFullscreenAction = exitFullscreen
                    updateFullScreenViews(true, fullscreenView)
                }

                override fun onExitFullscreen() {
                    updateFullScreenViews(false)
                }
            })
            initialize(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // The ready callback can come after the view is gone. Then no listener is
                    // added and nothing plays.
                    if (!isViewBindingAvailable) return
                    youTubePlayer.addListener(youTubePlayerListener)
                    youTubePlayer.addListener(youTubePlayerTracker)
                    this@EventPlayerFragment.youTubePlayer = youTubePlayer
                    // Reset on each ready, so the next playVideo loads the video from the start.
                    isVideoLoaded = false
                    // With an ad tag the video waits for the ad break to end (or fail).
                    if (viewModel.adUrl.isNotEmpty()) {
                        requestAds(viewModel.adUrl)
                    } else {
                        playVideo()
                    }
                }
            }, options)
        }
        // Ties the player view to the view's lifecycle, so it follows each view instance rather
        // than the fragment.
        viewLifecycleOwner.lifecycle.addObserver(binding.youtubePlayerView)
    }

    private fun playVideo() {
        if (!isViewBindingAvailable) return
        // Hides the ad surfaces whether the break ended, failed or never ran.
        binding.imaAdContainer.isVisible = false
        binding.videoAdPlayerView.isVisible = false
        binding.youtubePlayerView.isVisible = true
        // For example, the first call loads the video at 0 seconds, and a call after a mid-video
        // break resumes it with play. A call once the video has ENDED does nothing, so a post-roll
        // does not restart it.
        when {
            !isVideoLoaded -> {
                isVideoLoaded = true
                youTubePlayer?.loadVideo(viewModel.youtubeVideoId, 0f)
            }
            youTubePlayerTracker.state != PlayerConstants.PlayerState.ENDED -> youTubePlayer?.play()
        }
    }

    private fun requestAds(adTagUrl: String) {
        // Records that the ExoPlayer now exists, so onDestroy releases it.
        isVideoAdPlayerUsed = true
        binding.videoAdPlayerView.player = videoAdPlayer
        binding.videoAdPlayerView.useController = false
        binding.imaAdContainer.isVisible = true
        binding.videoAdPlayerView.isVisible = true

        // IMA draws its ad UI in imaAdContainer and plays ad media through the adapter backed by
        // the ExoPlayer.
        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(binding.imaAdContainer, videoAdPlayerAdapter)
        val loader = imaSdkFactory.createAdsLoader(
            requireContext(),
            imaSdkFactory.createImaSdkSettings(),
            adDisplayContainer
        )
        // No ads could be fetched, so the video plays straight away.
        loader.addAdErrorListener {
            Timber.d("[event player][ima] ad error: ${it.error.message}")
            isImaAdDisplayed = false
            playVideo()
        }
        loader.addAdsLoadedListener { adsManagerLoadedEvent ->
            adsManager = adsManagerLoadedEvent.adsManager.apply {
                addAdErrorListener {
                    Timber.d("[event player][ima] ad error: ${it.error.message}")
                    // An error inside a break drops that break and hands control back to the
                    // video.
                    discardAdBreak()
                    isImaAdDisplayed = false
                    playVideo()
                }
                // Events from init onward reach onAdEvent, where LOADED starts the break.
                addAdEventListener(::onAdEvent)
                init(imaSdkFactory.createAdsRenderingSettings())
            }
        }
        adsLoader = loader

        val adsRequest = imaSdkFactory.createAdsRequest().apply {
            this.adTagUrl = adTagUrl
            contentProgressProvider = ContentProgressProvider {
                // IMA wants milliseconds; the tracker counts seconds.
                if (isImaAdDisplayed || youTubePlayerTracker.videoDuration <= 0) {
                    VideoProgressUpdate.VIDEO_TIME_NOT_READY
                } else {
                    // For example, 12.5 seconds into a 240-second video, IMA receives 12500 ms of
                    // 240000 ms.
                    VideoProgressUpdate(
                        (youTubePlayerTracker.currentSecond * 1000).toLong(),
                        (youTubePlayerTracker.videoDuration * 1000).toLong()
                    )
                }
            }
        }
        loader.requestAds(adsRequest)
    }

    private fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            // The break starts as soon as its ads are loaded.
            AdEvent.AdEventType.LOADED -> adsManager?.start()
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                // Set before pausing, so for the length of the break onPause and onResume act on
                // the ads manager.
                isImaAdDisplayed = true
                youTubePlayer?.pause()
                if (isViewBindingAvailable) {
                    binding.videoProgressBar.isVisible = false
                    binding.imaAdContainer.isVisible = true
                    binding.videoAdPlayerView.isVisible = true
                }
            }

            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                isImaAdDisplayed = false
                playVideo()
            }

            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                // After the last ad the manager is dropped, leaving onDestroyView nothing to
                // destroy.
                adsManager?.destroy()
                adsManager = null
            }

            else -> Unit
        }
    }

    private fun createBannerAd() {
        // Built in code and added to bottomAdContainer, which full-screen changes show again only
        // while a banner exists.
        val adView = AdManagerAdView(requireContext())
        // The ad can be served in either size.
        adView.setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER)
        adView.adUnitId = "/00000000/BANNER_AD_UNIT_ID_PLACEHOLDER"
        binding.bottomAdContainer.isVisible = true
        binding.bottomAdContainer.addView(adView)
        adView.loadAd(AdManagerAdRequest.Builder().build())
        bannerAdView = adView
    }

    /**
     * In full screen the player's full-screen view fills the screen in landscape, without the
     * toolbar, the background image and the banner; the app can ask it back through
     * [Application.currentFragmentInFullscreenMode].
     */
    private fun updateFullScreenViews(fullscreen: Boolean, fullscreenView: View? = null) {
        isFullscreen = fullscreen
        // A weak reference, so the app-wide slot does not keep this fragment alive; it is cleared
        // on leaving full screen.
        Application.currentFragmentInFullscreenMode = if (fullscreen) WeakReference(this) else null
        // In full screen, landscape follows the sensor; leaving always locks the activity back to
        // portrait.
        requireActivity().requestedOrientation =
            if (fullscreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding.appBarLayout.isVisible = !fullscreen
        binding.interactiveImage.isVisible = !fullscreen
        // The banner returns only if one was created.
        binding.bottomAdContainer.isVisible = !fullscreen && bannerAdView != null
        binding.youtubePlayerView.isVisible = !fullscreen
        // Emptied on every change, so a full-screen view from an earlier entry is never left
        // behind.
        binding.fullScreenViewContainer.removeAllViews()
        if (fullscreen && fullscreenView != null) {
            binding.fullScreenViewContainer.addView(fullscreenView)
        }
        binding.fullScreenViewContainer.isVisible = fullscreen

        requireActivity().window?.let { window ->
            WindowCompat.getInsetsController(window, window.decorView).apply {
                // While the bars are hidden, a swipe shows them briefly without leaving full
                // screen.
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                if (fullscreen) hide(WindowInsetsCompat.Type.systemBars()) else show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }
}
