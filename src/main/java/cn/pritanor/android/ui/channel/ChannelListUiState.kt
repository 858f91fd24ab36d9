package cn.pritanor.android.ui.channel

/**
 * A blueprint of the entire channel list.
 * @param isRefreshing a boolean flag for showing refreshing indicator on top of the channel list.
 * @param channelItems the list of [ChannelItemUiState] to be shown on the channel list user interface.
 */
data class ChannelListUiState(
    val isRefreshing: Boolean = false,
    val channelItems: List<ChannelItemUiState> = emptyList(),
)
