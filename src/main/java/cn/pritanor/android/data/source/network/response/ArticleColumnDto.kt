/*
 * Holds one article column as read from the backend JSON, with each property bound to its
 * snake_case key, and turns it into a local database entity.
 */
package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.source.local.database.entity.ArticleColumnEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 后台返回的 [ArticleColumnDto] 类型
 */
@JsonClass(generateAdapter = true)
data class ArticleColumnDto(
    @Json(name = "category_id") val categoryId: String,
    @Json(name = "article_column_name") val articleColumnName: String,
    @Json(name = "article_column_type") val articleColumnType: Int,
    @Json(name = "type") val type: String,
    @Json(name = "source_url") val sourceUrl: String
) {

    /**
     * The JSON carries no ordering, so the caller supplies displayOrder, which becomes the
     * entity's last constructor argument after the five copied fields.
     */
    fun toEntity(displayOrder: Int): ArticleColumnEntity {
        return ArticleColumnEntity(
            categoryId,
            articleColumnName,
            articleColumnType,
            type,
            sourceUrl,
            displayOrder
        )
    }
}
