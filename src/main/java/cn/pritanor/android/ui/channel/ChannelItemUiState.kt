package cn.pritanor.android.ui.channel

import androidx.annotation.DrawableRes
import cn.pritanor.android.data.model.BufferLevel
import cn.pritanor.android.data.model.Channel

/**
 * A blueprint of an individual channel item in the channel list.
 * @param channelKey a unique [String] ID for this channel item.
 * @param thumbnail a [String] representation of the URL for the thumbnail of this channel item.
 * @param placeholder an [Int] representation of the placeholder drawable resource shown while the [thumbnail] is loading.
 * @param contentDescription a [String] representation of the content description for the ImageView in this channel item.
 * @param isLoading indicate if this channel is currently loading.
 * @param bufferLevel a nullable [BufferLevel], if loading has already completed.
 * @param channel the associated backend Channel object with this channel item.
 * @param isPlayWhenReady true if playback proceeds as soon as the player is ready. false otherwise.
 */
data class ChannelItemUiState(
    val channelKey: String,
    val thumbnail: String,
    @DrawableRes val placeholder: Int,
    val contentDescription: String,
    val isLoading: Boolean,
    val bufferLevel: BufferLevel?,
    val channel: Channel,
    val isPlayWhenReady: Boolean,
)
