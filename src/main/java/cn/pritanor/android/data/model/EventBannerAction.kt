/*
 * Pairs each banner action with an Int code and builds the companion converter from a map keyed by
 * that code.
 */
package cn.pritanor.android.data.model

import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued

enum class EventBannerAction(override val value: Int) : Valued<Int> {
    NO_ACTION(0), BROWSER(1), YOUTUBE_VIDEO(2);

    companion object : EnumConverter<Int, EventBannerAction>(values().associateBy { it.value })
}
