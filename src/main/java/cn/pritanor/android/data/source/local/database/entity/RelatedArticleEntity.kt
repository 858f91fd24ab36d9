/*
 * Holds a related article's id and title in a serializable form and maps them to the
 * RelatedArticle domain model.
 */
package cn.pritanor.android.data.source.local.database.entity

import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.model.RelatedArticle
import kotlinx.serialization.Serializable

@Serializable
data class RelatedArticleEntity(
    val articleId: Int,
    val title: String
) : DomainConvertible<RelatedArticle> {
    override fun toDomain(): RelatedArticle {
        return RelatedArticle(articleId, title)
    }
}
