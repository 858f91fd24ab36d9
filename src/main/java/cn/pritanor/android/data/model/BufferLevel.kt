/*
 * Ranks buffer fill in four steps, 0 to 3; fromValue turns a stored Int back into its level, or
 * null when out of range.
 */
package cn.pritanor.android.data.model

import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued

/**
 * How much of the live stream is buffered ahead, from none to good; the value is also the
 * bufferLevel attribute of ConnectivityImageView.
 */
enum class BufferLevel(override val value: Int) : Valued<Int> {
    NONE(0),
    BAD(1),
    NORMAL(2),
    GOOD(3);

    companion object : EnumConverter<Int, BufferLevel>(values().associateBy { it.value })
}
