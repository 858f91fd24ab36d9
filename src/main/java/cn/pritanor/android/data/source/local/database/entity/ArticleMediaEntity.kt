/*
 * The storage form of one media item, held inside article rows and content blocks and copied field
 * for field into ArticleMedia.
 */
package cn.pritanor.android.data.source.local.database.entity

import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.DomainConvertible
import kotlinx.serialization.Serializable

/**
 * Serializable rather than a Room entity: the image, audio and video lists of an article row, and
 * each content block's resource, are stored as encoded text.
 */
@Serializable
data class ArticleMediaEntity(
    val mediaType: Int,
    val caption: String,
    val source: String?,
    val shootBy: String?,
    val thumbnail: String,
    val url: String
) : DomainConvertible<ArticleMedia> {
    override fun toDomain(): ArticleMedia {
        // The arguments are positional and follow ArticleMedia's order, so the two classes must
        // keep the same field order.
        return ArticleMedia(mediaType, caption, source, shootBy, thumbnail, url)
    }
}
