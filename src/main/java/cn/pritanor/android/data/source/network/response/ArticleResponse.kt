/*
 * Network payload that wraps a single required ArticleDto under the article key.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleResponse(
  @Json(name = "article")
  val article: ArticleDto
) : BaseResponse
