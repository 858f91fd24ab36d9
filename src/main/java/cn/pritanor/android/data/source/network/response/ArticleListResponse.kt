/*
 * Response body carrying the article list found under the JSON key "article".
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleListResponse(
    @Json(name = "article") val article: List<ArticleDto>
): BaseResponse
