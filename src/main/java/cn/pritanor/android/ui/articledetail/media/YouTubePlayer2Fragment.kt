/*
 * Hosts an embedded YouTube player for one video whose id and autoplay flag are read from the
 * fragment arguments. onViewCreated reads those arguments, then setupYouTubePlayer initializes the
 * player view by hand with on-screen controls and a full-screen button. Once the player is ready,
 * it gets a state/error listener and a tracker, and either loads or cues the video. A full-screen
 * request swaps the inline view for the library's full-screen view, added to the window decor
 * view, and also unlocks orientation, hides system bars and records the fragment in Application;
 * leaving full-screen reverses each step, and onDestroyView forces that exit before the view goes
 * away.
 */
package cn.pritanor.android.ui.articledetail.media

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import cn.pritanor.android.action.Application
import cn.pritanor.android.action.databinding.FragmentYoutubePlayerBinding
import cn.pritanor.android.ui.base.BaseFragment
import cn.pritanor.android.ui.base.FullScreenModeBehaviour

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker

import java.lang.ref.WeakReference

import timber.log.Timber

class YouTubePlayer2Fragment: BaseFragment<FragmentYoutubePlayerBinding>(), FullScreenModeBehaviour {

    private var youtubeVideoId: String? = null

    private var isAutoPlay = false

    private var forceFullScreen = false

    private var isFullscreen = false

    private var youTubePlayer: YouTubePlayer? = null

    /**
     * Created once and kept, so that the same instance added in onReady is the one removeListener
     * later finds.
     */
    private val youTubePlayerTracker by lazy { YouTubePlayerTracker() }

    /**
     * A single lazily built instance, so clearYouTubePlayerListeners removes exactly the listener
     * that onReady added.
     */
    private val youTubePlayerListener by lazy {
        object : AbstractYouTubePlayerListener() {

            override fun onError(
                youTubePlayer: YouTubePlayer,
                error: PlayerConstants.PlayerError
            ) {
                Timber.e(">> youtube player onError: $error")
                // Player callbacks can arrive after the view is destroyed, so the method returns
                // before touching binding when it is no longer available.
                if (!isViewBindingAvailable) return
                val errorMsg = "無法播放該影片，原因: ${error.name}"
                binding.apply {
                    youtubePlayerProgressBar.visibility = View.GONE
                    youtubePlayerErrorMessage.visibility = View.VISIBLE
                    youtubePlayerErrorMessage.text = errorMsg
                }
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                Timber.d(">> youtube player state: $state")
                if (!isViewBindingAvailable) return

                // Only a cued or playing video reveals the player and hides the spinner and error
                // text; buffering, paused and other states leave visibility unchanged, so the
                // progress bar stays until the first cue or play.
                when (state) {
                    PlayerConstants.PlayerState.VIDEO_CUED -> binding.apply {
                        youtubePlayerErrorMessage.visibility = View.GONE
                        youtubePlayerProgressBar.visibility = View.GONE
                        youtubePlayerView.visibility = View.VISIBLE
                    }
                    PlayerConstants.PlayerState.PLAYING -> binding.apply {
                        youtubePlayerErrorMessage.visibility = View.GONE
                        youtubePlayerProgressBar.visibility = View.GONE
                        youtubePlayerView.visibility = View.VISIBLE
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Does nothing when the player never became ready, since the field is set only at the end of
     * onReady.
     */
    private fun clearYouTubePlayerListeners() {
        youTubePlayer?.apply {
            removeListener(youTubePlayerListener)
            removeListener(youTubePlayerTracker)
        }
    }

    private fun getExtras() {
        youtubeVideoId = arguments?.getString(KEY_YOUTUBE_VIDEO_ID)
        // A missing arguments bundle yields false rather than null.
        isAutoPlay = arguments?.getBoolean(KEY_YOUTUBE_VIDEO_IS_AUTO_PLAY, false) ?: false
        forceFullScreen =
            arguments?.getBoolean(KEY_YOUTUBE_VIDEO_FORCE_FULL_SCREEN, false) ?: false

        Timber.d(">> getExtras youtube videoId[$youtubeVideoId] isAutoPlay[$isAutoPlay] forceFullScreen[$forceFullScreen]")
    }

    private var customView: View? = null

    /**
     * Safe to call with nothing shown; it detaches any added full-screen view from the decor view
     * and forgets it.
     */
    private fun onHideCustomView() {
        customView?.let {
            (requireActivity().window.decorView as FrameLayout).removeView(it)
        }
        customView = null
        Timber.d(">> youtube onHideCustomView [isFullscreen: $isFullscreen]")
    }

    private fun onShowCustomView(view: View) {
        // Keeps at most one full-screen view attached by removing the previous one before adding
        // the new one.
        if (customView != null) {
            onHideCustomView()
        }
        customView = view
        (requireActivity().window.decorView as FrameLayout).addView(
            customView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        Timber.d(">> youtube onShowCustomView [isFullscreen: $isFullscreen] view: $view")
    }

    private fun setupYouTubePlayer() {
        // With a null or empty id, no initialization happens and the player view stays as the
        // layout defines it.
        if (youtubeVideoId.isNullOrEmpty()) return

        viewLifecycleOwner.lifecycle.addObserver(binding.youtubePlayerView)

        val options = IFramePlayerOptions.Builder()
            .controls(1)
            .fullscreen(1)
            .build()

        binding.youtubePlayerView.apply {
            // Automatic initialization is switched off so initialize can be called here with the
            // custom IFramePlayerOptions.
            enableAutomaticInitialization = false
            addFullscreenListener(object : FullscreenListener {
                override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                    // The library's exit callback is stored so exitFullscreen() can ask the player
                    // to leave full-screen, which then arrives through onExitFullscreen.
                    exitFullscreenAction = exitFullscreen
                    updateFullScreenViews(true, fullscreenView)
                }

                override fun onExitFullscreen() {
                    updateFullScreenViews(false)
                }
            })
            initialize(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // If the view was destroyed before the player became ready, the video is
                    // neither loaded nor cued.
                    if (!isViewBindingAvailable) {
                        Timber.w("  >> youtubePlayerView.getYouTubePlayerWhenReady no view binding, ignore action!")
                        clearYouTubePlayerListeners()
                        return
                    }

                    youTubePlayer.addListener(youTubePlayerListener)
                    youTubePlayer.addListener(youTubePlayerTracker)

                    if (isAutoPlay) {
                        // The flag is cleared so a later onReady on this instance cues instead of
                        // playing again, unless getExtras reads the argument anew.
                        isAutoPlay = false
                        // loadVideo starts playback at 0 seconds, while cueVideo only prepares the
                        // video and waits for the user to press play.
                        youTubePlayer.loadVideo(youtubeVideoId ?: "", 0f)
                    } else {
                        youTubePlayer.cueVideo(youtubeVideoId ?: "", 0f)
                    }
                    // Stored only after the listeners are attached, so pause() and
                    // clearYouTubePlayerListeners act on a fully set-up player.
                    this@YouTubePlayer2Fragment.youTubePlayer = youTubePlayer
                }
            }, options)
        }

        viewLifecycleOwner.lifecycle.addObserver(binding.youtubePlayerView)
    }

    private fun showSystemUIs(show: Boolean) {
        requireActivity().window?.apply {
            val windowInsetsController =
                WindowCompat.getInsetsController(this, decorView)
            // Hidden bars can still be shown briefly by a swipe and then hide again.
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // Show or hide both the status bar and the navigation bar
            if (show) {
                windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
            } else {
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    private fun updateFullScreenViews(fullscreen: Boolean, fullscreenView: View? = null) {
        isFullscreen = fullscreen

        // A weak reference lets Application find the full-screen fragment without keeping it
        // reachable after it is gone.
        Application.currentFragmentInFullscreenMode =
            if (fullscreen) WeakReference(this) else null
        // Full-screen follows the sensor; leaving it always locks to portrait, whatever the
        // orientation was before.
        requireActivity().requestedOrientation =
            if (fullscreen)
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            else
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The inline player is hidden while the library's full-screen view sits on top in the
        // decor view.
        binding.youtubePlayerView.visibility = if (fullscreen) View.GONE else View.VISIBLE

        // 全屏模式需要自行添加 FullscreenView 到 window decorView
        if (fullscreen) onShowCustomView(fullscreenView!!) else onHideCustomView()
        // show or hide native system UI
        showSystemUIs(!fullscreen)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentYoutubePlayerBinding
        get() = FragmentYoutubePlayerBinding::inflate

    override fun onDestroyView() {
        // Leaving full-screen first restores orientation and system bars, detaches the decor view
        // child and clears the Application reference; otherwise they would outlive this view.
        if (isFullscreen) {
            updateFullScreenViews(false)
        }
        clearYouTubePlayerListeners()
        super.onDestroyView()
    }
    private var exitFullscreenAction: (() -> Unit)? = null

    /**
     * Does nothing if full-screen was never entered, because the action is set only in
     * onEnterFullscreen.
     */
    override fun exitFullscreen() {
        Timber.w(">> youtube exitFullscreen() [isFullscreen: $isFullscreen]")
        exitFullscreenAction?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read on a fresh start or when this instance holds no values yet, so a
        // recreated view of the same instance relies on the values it already holds.
        if (savedInstanceState == null || youtubeVideoId == null) {
            getExtras()
        }

        setupYouTubePlayer()
    }

    fun pause() {
        youTubePlayer?.pause()
    }

    companion object {
        private const val KEY_YOUTUBE_VIDEO_ID = "args_youtube_video_id"
        private const val KEY_YOUTUBE_VIDEO_IS_AUTO_PLAY = "args_youtube_video_is_auto_play"
        private const val KEY_YOUTUBE_VIDEO_FORCE_FULL_SCREEN = "args_youtube_video_force_full_screen"

        /**
         * Values go into the arguments bundle, which the framework keeps across fragment
         * recreation, so getExtras can read them back.
         */
        fun newInstance(videoId: String, forceFullScreen: Boolean, isAutoPlay: Boolean) =
            YouTubePlayer2Fragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_YOUTUBE_VIDEO_ID, videoId)
                    putBoolean(KEY_YOUTUBE_VIDEO_IS_AUTO_PLAY, isAutoPlay)
                    putBoolean(KEY_YOUTUBE_VIDEO_FORCE_FULL_SCREEN, forceFullScreen)
                }
            }
    }
}
