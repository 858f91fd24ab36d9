/*
 * The serializable form of one content block, turned back into the domain block with its resource
 * converted too when present.
 */
package cn.pritanor.android.data.source.local.database.entity

import cn.pritanor.android.data.model.ArticleContent
import cn.pritanor.android.data.model.DomainConvertible
import kotlinx.serialization.Serializable

/**
 * One content block of a MIXED article, stored inside the article row as encoded text; resource
 * is null for text blocks.
 */
@Serializable
data class ArticleContentEntity(
    val articleContentType: Int,
    val content: String,
    val displayOrder: Int,
    val resource: ArticleMediaEntity?
) : DomainConvertible<ArticleContent> {
    override fun toDomain(): ArticleContent {
        // A null resource stays null, so text blocks come back without media.
        return ArticleContent(articleContentType, content, displayOrder, resource?.toDomain())
    }
}
