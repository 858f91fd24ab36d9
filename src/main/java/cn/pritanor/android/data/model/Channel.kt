package cn.pritanor.android.data.model

/**
 * A live channel; channelKey is one of the ChannelKey keys.
 */
data class Channel(
    val channelId: Int,
    val channelKey: String,
    val channelName: String,
    val iconUrl: String,
    val streamUrl: String
)
