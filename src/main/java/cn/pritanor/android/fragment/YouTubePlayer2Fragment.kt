/*
 * Plays one YouTube video chosen by the fragment arguments and links its playback state to
 * MainActivity's channel bar. newInstance stores the video id and autoplay flag. onViewCreated
 * reads them back and then asks the player view for its player. When the player is ready, the
 * video is either loaded and started or only cued. A listener then switches between the player,
 * the progress bar and the error text. It locks the channel bar, closing it first, while the video
 * plays, and unlocks it on pause, on end, on error and when the fragment is destroyed.
 */
package cn.pritanor.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.databinding.FragmentYoutubePlayerBinding
import cn.pritanor.android.log.AppLogger

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker

class YouTubePlayer2Fragment : Fragment() {
    private var _binding: FragmentYoutubePlayerBinding? = null
    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    private var youtubeVideoId: String? = null
    private var isAutoPlay: Boolean = false
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Lazily created, so each fragment holds one tracker and one listener; both are attached to
     * the player inside the ready callback.
     */
    private val youTubePlayerTracker by lazy { YouTubePlayerTracker() }
    private val youTubePlayerListener by lazy { CustomYouTubePlayerListener() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentYoutubePlayerBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getExtras()
        setupYouTubePlayer()
    }

    /**
     * Pauses only when the fragment is hidden; showing it again does not resume playback.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pause()
        }
    }

    override fun onDestroy() {
        // PLAYING leaves the bar locked, so destroying the fragment mid-playback unlocks it here.
        triggerMainActivity(false)
        super.onDestroy()
    }

    private fun getExtras() {
        val arguments = arguments
        youtubeVideoId = arguments?.getString("args_youtube_video_id")
        // Missing arguments mean no autoplay, and a missing video id stays null.
        isAutoPlay = arguments?.getBoolean("args_youtube_video_is_auto_play", false) ?: false
        AppLogger.d(">> getExtras youtube videoId[$youtubeVideoId] isAutoPlay[$isAutoPlay]")
    }

    private fun setupYouTubePlayer() {
        // Observes the view's lifecycle rather than the fragment's, so the player follows each
        // view that is created.
        viewLifecycleOwner.lifecycle.addObserver(binding.youtubePlayerView)

        // youTubePlayer is assigned only inside this callback, so pause() does nothing until the
        // player is ready.
        binding.youtubePlayerView.getYouTubePlayerWhenReady(object: YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                youTubePlayer.addListener(youTubePlayerListener)  // 跟蹤影片播放狀態
                youTubePlayer.addListener(youTubePlayerTracker)

                if (isAutoPlay) {
                    // Clearing the flag makes any further ready callback cue instead of autoplay
                    // until getExtras re-reads the arguments on the next onViewCreated.
                    isAutoPlay = false
                    youTubePlayer.loadVideo(youtubeVideoId ?: "", 0f)
                } else {
                    // Cueing prepares the video at 0 seconds without starting it, and the listener
                    // then receives VIDEO_CUED.
                    youTubePlayer.cueVideo(youtubeVideoId ?: "", 0f)
                }

                this@YouTubePlayer2Fragment.youTubePlayer = youTubePlayer
            }
        })
    }

    fun pause() {
        youTubePlayer?.pause()
    }

    /**
     * 控制 MainActivity Channels Bar 是否隱藏
     */
    private fun triggerMainActivity(lockInfoBar: Boolean) {
        // Returns quietly when no MainActivity instance exists. Locking force-closes the bar
        // before locking it, while unlocking leaves the bar's current visibility as it is.
        val activity = MainActivity.instance ?: return
        if (lockInfoBar) {
            activity.forceCloseChannelBar()
        }

        MainActivity.instance.lockChannelBar(lockInfoBar)
    }

    // extends from AbstractYouTubePlayerListener()
    private inner class CustomYouTubePlayerListener: AbstractYouTubePlayerListener() {

        /**
         * Replaces the spinner with the error text and unlocks the bar, so a failed video does not
         * leave the bar locked.
         */
        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
            AppLogger.e(">> youtube player onError: $error")

            val message = "無法播放該影片，原因: ${error.name}"

            binding.youtubePlayerProgressBar.visibility = View.GONE
            binding.youtubePlayerErrorMessage.visibility = View.VISIBLE
            binding.youtubePlayerErrorMessage.text = message

            triggerMainActivity(false)
        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            AppLogger.d(">> youtube player state: $state")

            // VIDEO_CUED and PLAYING both reveal the player and hide the spinner and the error
            // text. Only PLAYING locks the bar, so a cued video that has not started leaves the
            // bar usable.
            when (state) {
                PlayerConstants.PlayerState.VIDEO_CUED -> {
                    binding.youtubePlayerErrorMessage.visibility = View.GONE
                    binding.youtubePlayerProgressBar.visibility = View.GONE
                    binding.youtubePlayerView.visibility = View.VISIBLE
                }
                PlayerConstants.PlayerState.PLAYING -> {
                    binding.youtubePlayerErrorMessage.visibility = View.GONE
                    binding.youtubePlayerProgressBar.visibility = View.GONE
                    binding.youtubePlayerView.visibility = View.VISIBLE

                    triggerMainActivity(true)
                }
                // PAUSED and ENDED unlock the bar. Buffering and other states leave it as the last
                // handled state set it.
                PlayerConstants.PlayerState.PAUSED -> {
                    // trigger MainActivity to show Channels Bar
                    triggerMainActivity(false)
                }
                PlayerConstants.PlayerState.ENDED -> { // 播放結束
                    // trigger MainActivity to show Channels Bar
                    triggerMainActivity(false)
                }
                else -> {
                    // skip other status
                }
            }
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(youtubeVideoId: String, content: Boolean, isAutoPlay: Boolean): YouTubePlayer2Fragment {
            // Values go into the arguments bundle, which the system restores when it re-creates
            // the fragment. They use the same keys that getExtras reads.
            return YouTubePlayer2Fragment().apply {
                arguments = Bundle()
                arguments?.apply {
                    putString("args_youtube_video_id", youtubeVideoId)
                    putBoolean("args_youtube_video_is_auto_play", isAutoPlay)
                }
            }
        }
    }
}
