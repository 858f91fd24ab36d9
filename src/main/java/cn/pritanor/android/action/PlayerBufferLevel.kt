/*
 * Holds a channel's loading flag and buffer level; the defaults mean no channel, not loading and
 * BufferLevel.NONE.
 */
package cn.pritanor.android.action

import cn.pritanor.android.data.model.BufferLevel

data class PlayerBufferLevel(
    val channelKey: String? = null,
    val isLoading: Boolean = false,
    val bufferLevel: BufferLevel = BufferLevel.NONE
)
