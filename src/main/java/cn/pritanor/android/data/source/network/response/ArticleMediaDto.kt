/*
 * Holds one article media item as parsed from JSON and maps it field for field into either the
 * local database entity or the domain model. Media type, caption, thumbnail and url are required.
 * Source and shootBy may be null and pass through unchanged to both targets.
 */
package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.source.local.database.entity.ArticleMediaEntity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleMediaDto(
  @Json(name = "media_type")
  val mediaType: Int,
  @Json(name = "caption")
  val caption: String,
  @Json(name = "thumbnail")
  val thumbnail: String,
  @Json(name = "url")
  val url: String,
  @Json(name = "source")
  val source: String?,
  @Json(name = "shoot_by")
  val shootBy: String?,
) : DomainConvertible<ArticleMedia> {
  fun toEntity(): ArticleMediaEntity =
    ArticleMediaEntity(
      mediaType = mediaType,
      caption = caption,
      source = source,
      shootBy = shootBy,
      thumbnail = thumbnail,
      url = url
    )

  override fun toDomain(): ArticleMedia =
    ArticleMedia(
      mediaType = mediaType,
      caption = caption,
      source = source,
      shootBy = shootBy,
      thumbnail = thumbnail,
      url = url
    )
}
