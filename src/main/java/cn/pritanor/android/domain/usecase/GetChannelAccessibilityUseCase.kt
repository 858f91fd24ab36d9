/*
 * Builds the accessibility label for switching to a channel by placing the channel's display title
 * into a formatted string resource.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import cn.pritanor.android.R
import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.model.ChannelKey

class GetChannelAccessibilityUseCase(private val context: Context) {
    operator fun invoke(channel: Channel): String =
            String.format(
                    context.getString(R.string.switch_channel_to_with_format),
                    when (channel.channelKey) {
                        ChannelKey.KEY_HD881.key -> context.getString(R.string.channel_hd881_title)
                        ChannelKey.KEY_HD903.key -> context.getString(R.string.channel_hd903_title)
                        ChannelKey.KEY_881.key -> context.getString(R.string.channel_881_title)
                        ChannelKey.KEY_903.key -> context.getString(R.string.channel_903_title)
                        ChannelKey.KEY_AM864.key -> context.getString(R.string.channel_am864_title)
                        else -> channel.channelName!!
                    }
            )
}
