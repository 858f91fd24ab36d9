/*
 * Holds one block of article content from the backend: a type code, the text, its position and
 * optional media. It converts to either a database entity or a domain model. Unlike the column
 * DTO, the order comes from the JSON itself.
 */
package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.model.ArticleContent
import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.source.local.database.entity.ArticleContentEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 后台返回的 [ArticleContentDto] 类型
 */
@JsonClass(generateAdapter = true)
data class ArticleContentDto(
    @Json(name = "article_content_type") val articleContentType: Int,
    @Json(name = "content") val content: String,
    @Json(name = "display_order") val displayOrder: Int,
    @Json(name = "resource") val resource: ArticleMediaDto?
) : DomainConvertible<ArticleContent> {

    /**
     * A null resource stays null; otherwise the media DTO converts itself to its own entity.
     */
    fun toEntity(): ArticleContentEntity {
        return ArticleContentEntity(
            articleContentType,
            content,
            displayOrder,
            resource?.toEntity()
        )
    }

    override fun toDomain(): ArticleContent {
        return ArticleContent(
            articleContentType,
            content,
            displayOrder,
            resource?.toDomain()
        )
    }
}
