/*
 * A two-state code from the server; fromValue(1) gives DEEP_LINK, and an unknown code gives null
 * unless a default such as NONE is passed.
 */
package cn.pritanor.android.data.model

import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued

/**
 * Whether a pre-roll ad's landing URL opens a deep link (deep_link_type); NONE when absent.
 */
enum class DeepLinkType(override val value: Int) : Valued<Int> {
    NONE(0),
    DEEP_LINK(1);

    companion object : EnumConverter<Int, DeepLinkType>(values().associateBy { it.value })
}
