/*
 * Sealed, so a when over it must handle every case, which is currently only Live.
 */
package cn.pritanor.android.player

import cn.pritanor.android.data.model.Channel

/**
 * What the player was asked to play.
 */
sealed interface PlayableInfo {
    data class Live(val channel: Channel) : PlayableInfo
}
