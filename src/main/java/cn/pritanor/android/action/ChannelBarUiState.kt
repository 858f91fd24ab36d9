package cn.pritanor.android.action

import cn.pritanor.android.data.model.BufferLevel

/**
 * UI state for the channel buttons in the top bar. The defaults describe the idle bar: no channel
 * selected, not loading, no buffer level and not playing.
 */
data class ChannelBarUiState(
    val channelKey: String = "",
    val isLoading: Boolean = false,
    val bufferLevel: BufferLevel? = null,
    val isPlayWhenReady: Boolean = false,
)
