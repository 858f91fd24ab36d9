/*
 * Maps media kinds to Int codes that are not contiguous, jumping from IMAGE at 3 to YOUTUBE at 12.
 */
package cn.pritanor.android.data.model

import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued

enum class MediaType constructor(override val value: Int) : Valued<Int> {
    AUDIO(1),
    VIDEO(2),
    IMAGE(3),
    YOUTUBE(12),
    FACEBOOK(13);

    companion object : EnumConverter<Int, MediaType>(values().associateBy { it.value })
}
