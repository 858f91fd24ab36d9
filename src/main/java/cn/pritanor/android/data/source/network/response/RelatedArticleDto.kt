/*
 * Holds one related article from the server and turns it into either its database entity or its
 * domain model.
 */
package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.model.RelatedArticle
import cn.pritanor.android.data.source.local.database.entity.RelatedArticleEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelatedArticleDto(
    @Json(name = "article_id") val articleId: Int,
    @Json(name = "title") val title: String
) : DomainConvertible<RelatedArticle> {
    
    /**
     * 转换为数据库实体
     */
    fun toEntity(): RelatedArticleEntity {
        return RelatedArticleEntity(
            articleId = articleId,
            title = title
        )
    }
    
    /**
     * 转换为领域模型
     */
    override fun toDomain(): RelatedArticle {
        return RelatedArticle(
            articleId = articleId,
            title = title
        )
    }
}
