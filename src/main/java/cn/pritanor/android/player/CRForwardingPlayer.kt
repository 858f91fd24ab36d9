/*
 * Wraps the real player and filters what it advertises. getAvailableCommands drops the seek and
 * skip commands whenever the current item is live, and isCommandAvailable answers from that
 * filtered set.
 */
package cn.pritanor.android.player

import androidx.annotation.OptIn
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi

/**
 * The player the media session shows. A live radio stream cannot seek or skip, so while the
 * current item is live those commands are not offered to controllers and notifications.
 */
@OptIn(UnstableApi::class)
class CRForwardingPlayer(player: Player) : ForwardingPlayer(player) {

    override fun getAvailableCommands(): Player.Commands {
        val commands = super.getAvailableCommands()
        // Checked on every call, so the set changes as soon as the current item switches between
        // live and on-demand.
        if (!isCurrentMediaItemLive) return commands
        return commands.buildUpon().removeAll(*LIVE_UNAVAILABLE_COMMANDS).build()
    }

    /**
     * Without this override, ForwardingPlayer would ask the wrapped player, which still reports
     * seeking as available.
     */
    override fun isCommandAvailable(command: Int): Boolean = availableCommands.contains(command)

    companion object {
        private val LIVE_UNAVAILABLE_COMMANDS = intArrayOf(
            Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM,
            Player.COMMAND_SEEK_BACK,
            Player.COMMAND_SEEK_FORWARD,
            Player.COMMAND_SEEK_TO_PREVIOUS,
            Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM,
            Player.COMMAND_SEEK_TO_NEXT,
            Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM,
        )
    }
}
