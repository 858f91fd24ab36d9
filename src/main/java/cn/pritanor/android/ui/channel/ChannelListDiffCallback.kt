/*
 * Supplies the DiffUtil callback the channel adapter's submitList uses to move, insert and update
 * single rows instead of redrawing the whole grid.
 */
package cn.pritanor.android.ui.channel

import androidx.recyclerview.widget.DiffUtil

/**
 * Channels are matched by key; a change in loading, buffer level or play state redraws the item in
 * place.
 */
fun getChannelListDiffCallback() = object : DiffUtil.ItemCallback<ChannelItemUiState>() {
    override fun areItemsTheSame(oldItem: ChannelItemUiState, newItem: ChannelItemUiState): Boolean =
        oldItem.channelKey == newItem.channelKey

    // Compares whole states with equals, so whatever ChannelItemUiState's equals checks decides
    // when a row is rebound.
    override fun areContentsTheSame(oldItem: ChannelItemUiState, newItem: ChannelItemUiState): Boolean =
        oldItem == newItem
}
