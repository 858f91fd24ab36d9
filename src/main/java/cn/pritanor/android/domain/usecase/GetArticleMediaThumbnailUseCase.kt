package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.MediaType

class GetArticleMediaThumbnailUseCase(
    private val getYoutubeThumbnailUrlUseCase: GetYoutubeThumbnailUrlUseCase
) {
    /**
     * Images are their own thumbnail, and YouTube thumbnails are built from the video url; a
     * YouTube url with no video id falls back to the media's own thumbnail.
     */
    operator fun invoke(articleMedia: ArticleMedia): String =
        when (articleMedia.mediaType) {
            MediaType.IMAGE.value -> articleMedia.url
            MediaType.YOUTUBE.value -> getYoutubeThumbnailUrlUseCase(articleMedia.url) ?: articleMedia.thumbnail
            else -> articleMedia.thumbnail
        }
}
