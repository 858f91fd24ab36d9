/*
 * Maps a numeric channel id to a media-session icon drawable, and returns null for ids other than
 * 1, 2 and 4.
 */
package cn.pritanor.android.domain.usecase

import androidx.annotation.DrawableRes
import cn.pritanor.android.R

class GetChannelIconDrawableResUseCase {
    @DrawableRes
    operator fun invoke(channelId: Int): Int? =
        when (channelId) {
            1 -> R.drawable.ic_mediasession_icon_tv
            2 -> R.drawable.ic_mediasession_icon_video
            4 -> R.drawable.ic_mediasession_icon_radio
            else -> null
        }
}
