/*
 * Preroll ad playback state: None, or a started or ended ad carrying its PrerollAd.
 */
package cn.pritanor.android.player

import cn.pritanor.android.data.model.PrerollAd

sealed interface PrerollAdEvent {
    data object None: PrerollAdEvent

    data class Started(val prerollAd: PrerollAd): PrerollAdEvent

    data class Ended(val prerollAd: PrerollAd): PrerollAdEvent
}
