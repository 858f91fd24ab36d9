/*
 * Maps integer content type codes to enum constants.
 */
package cn.pritanor.android.data.model

import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued

enum class ArticleContentType(override val value: Int) : Valued<Int> {
    TEXT(1),
    IMAGE(2),
    AUDIO(3),
    VIDEO(4),
    FACEBOOK(5),
    YOUTUBE(6),
    MEDIA_LIBRARY(7);

    /**
     * associateBy builds a map from code to constant; all codes from 1 to 7 are distinct.
     */
    companion object: EnumConverter<Int, ArticleContentType>(ArticleContentType.values().associateBy { it.value })
}
