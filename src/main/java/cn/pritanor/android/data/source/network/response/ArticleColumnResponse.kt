/*
 * Wraps the backend's article_column array as a list of column DTOs, exposed as a BaseResponse.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleColumnResponse(
  @Json(name = "article_column") val articleColumn: List<ArticleColumnDto>
) : BaseResponse
