/*
 * Keeps players alive across screens in two independent ways. A media3 Player moves between an
 * inline and a full screen PlayerView through switchTargetView, called in the order
 * prepareFullScreen, enterFullScreen, exitFullScreen. Separately, the companion map hands out one
 * manager per video URL, each owning a lazily built ExoPlayer 2 player that outlives view changes
 * until releaseVideoPlayer drops both the player and the map entry.
 */
package cn.pritanor.android.manager

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader

/**
 * Hands one player from its inline view to the full screen view and back, so playback goes on
 * without a new player.
 */
@OptIn(UnstableApi::class)
class ExoPlayerViewManager {

    private var player: Player? = null

    private var inlinePlayerView: PlayerView? = null

    private var fullScreenPlayerView: PlayerView? = null

    /**
     * Remembers the player and the view it plays in, before the full screen view exists.
     */
    fun prepareFullScreen(player: Player, playerView: PlayerView) {
        this.player = player
        this.inlinePlayerView = playerView
    }

    fun enterFullScreen(playerView: PlayerView) {
        // With no earlier prepareFullScreen there is no player, and nothing moves.
        val player = player ?: return
        PlayerView.switchTargetView(player, inlinePlayerView, playerView)
        fullScreenPlayerView = playerView
    }

    /**
     * Moves the player back to the inline view and forgets both views.
     */
    fun exitFullScreen() {
        val player = player ?: return
        PlayerView.switchTargetView(player, fullScreenPlayerView, inlinePlayerView)
        // All three references are cleared, so entering full screen again needs a new
        // prepareFullScreen call.
        fullScreenPlayerView = null
        inlinePlayerView = null
        this.player = null
    }

    // The older version's video screens (action/FullscreenVideoActivity, fragment/NewsMediaCrVideoFragment)
    // play through an ExoPlayer 2 player of their own, one for each video URL, kept here.

    private var videoUrl: String = ""

    private var videoPlayer: SimpleExoPlayer? = null

    private var videoPlayerView: com.google.android.exoplayer2.ui.PlayerView? = null

    /**
     * Shows the URL's player in the view, making and preparing it on first use; an ads loader is
     * handed the player.
     */
    fun prepareExoPlayer(
        context: Context,
        playerView: com.google.android.exoplayer2.ui.PlayerView,
        adsLoader: ImaAdsLoader?,
    ): SimpleExoPlayer {
        // Only the first call builds and prepares a player for videoUrl. Later calls reuse it
        // without preparing again, so the playback position survives a view swap.
        val player = videoPlayer ?: SimpleExoPlayer.Builder(context).build().also {
            it.setMediaItem(MediaItem.fromUri(videoUrl))
            it.prepare()
            videoPlayer = it
        }
        adsLoader?.setPlayer(player)
        playerView.player = player
        // Remembered so that resetVideoPlayerView can detach the player from this view.
        videoPlayerView = playerView
        return player
    }

    /** Takes the player off its view; the player and its position stay for the next view. */
    fun resetVideoPlayerView() {
        videoPlayerView?.player = null
        videoPlayerView = null
    }

    /** Releases the URL's player and forgets it. */
    fun releaseVideoPlayer() {
        resetVideoPlayerView()
        videoPlayer?.release()
        videoPlayer = null
        // Removing the map entry makes the next getInstance for this URL return a fresh manager.
        videoPlayers.remove(videoUrl)
    }

    companion object {
        private val videoPlayers = HashMap<String, ExoPlayerViewManager>()

        /**
         * A null URL shares the map entry of the empty URL, so both get the same manager.
         */
        @JvmStatic
        fun getInstance(videoUrl: String?): ExoPlayerViewManager =
            videoPlayers.getOrPut(videoUrl ?: "") { ExoPlayerViewManager().also { it.videoUrl = videoUrl ?: "" } }
    }
}
