/*
 * Decodes ad_type codes 0 to 3 into the ad kind; any other code gives null from fromValue, or the
 * default passed to it.
 */
package cn.pritanor.android.data.model

import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued

/**
 * The kind of pre-roll ad (ad_type): NONE is an empty slot, AUDIO plays audioUrl with a banner,
 * VIDEO plays videoUrl, VAST loads vastUrl through the ads loader.
 */
enum class PrerollAdType(override val value: Int) : Valued<Int> {
    NONE(0),
    AUDIO(1),
    VIDEO(2),
    VAST(3);

    companion object : EnumConverter<Int, PrerollAdType>(values().associateBy { it.value })
}
