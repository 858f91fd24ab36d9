/*
 * Maps an article's template id to its layout; fromValue gives null for an id outside 1 and 2,
 * such as 3, unless a default is passed.
 */
package cn.pritanor.android.data.model

import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued

/**
 * The layout of an article's detail page, by its articleTemplateId: CLASSIC shows the media lists,
 * MIXED the ordered article content. Rows stored before templates existed read 1.
 */
enum class ArticleTemplate(override val value: Int) : Valued<Int> {
    CLASSIC(1),
    MIXED(2);

    companion object : EnumConverter<Int, ArticleTemplate>(values().associateBy { it.value })
}
