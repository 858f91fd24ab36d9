package cn.pritanor.android.manager

import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView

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
        fullScreenPlayerView = null
        inlinePlayerView = null
        this.player = null
    }
}
