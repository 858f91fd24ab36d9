/*
 * Lets player code look up the active channel without owning playback state.
 */
package cn.pritanor.android.player

import cn.pritanor.android.data.model.Channel

/**
 * Tells which channel is playing, or about to play; null when none is.
 */
interface CurrentPlayableDataSource {
    fun currentChannel(): Channel?
}
