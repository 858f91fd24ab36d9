/*
 * Chooses the placeholder drawable for a channel key. Each of the five known keys has its own
 * placeholder, and any unrecognised key falls back to the generic programme placeholder.
 */
package cn.pritanor.android.domain.usecase

import androidx.annotation.DrawableRes
import cn.pritanor.android.R
import cn.pritanor.android.data.model.ChannelKey

class GetChannelPlaceholderUseCase {
    @DrawableRes
    operator fun invoke(channelKey: String): Int =
        when (channelKey) {
            ChannelKey.KEY_HD881.key -> R.drawable.channel_placeholder_hd881
            ChannelKey.KEY_HD903.key -> R.drawable.channel_placeholder_hd903
            ChannelKey.KEY_881.key -> R.drawable.channel_placeholder_881
            ChannelKey.KEY_903.key -> R.drawable.channel_placeholder_903
            ChannelKey.KEY_AM864.key -> R.drawable.channel_placeholder_am864
            else -> R.drawable.programme_placeholder
        }
}
