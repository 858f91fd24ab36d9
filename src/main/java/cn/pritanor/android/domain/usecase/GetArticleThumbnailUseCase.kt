/*
 * Chooses the article's first image, else first video, else first audio item, and returns what the
 * media thumbnail use case gives for it, or null when all three are empty.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article

class GetArticleThumbnailUseCase(
    private val getArticleMediaThumbnailUseCase: GetArticleMediaThumbnailUseCase
) {
    operator fun invoke(article: Article): String? {
        return (
            article.image.firstOrNull() ?: article.video.firstOrNull() ?: article.audio.firstOrNull()
        )?.let {
            getArticleMediaThumbnailUseCase(it)
        }
    }
}
