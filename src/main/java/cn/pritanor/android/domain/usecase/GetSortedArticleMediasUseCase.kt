/*
 * Merges an article's media into one new list in a fixed order: videos, then audios, then images.
 * Each group keeps the order its own use case returns.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleMedia

class GetSortedArticleMediasUseCase(
    private val getArticleMediaImagesUseCase: GetArticleMediaImagesUseCase,
    private val getArticleMediaAudiosUseCase: GetArticleMediaAudiosUseCase,
    private val getArticleMediaVideosUseCase: GetArticleMediaVideosUseCase
) {
    operator fun invoke(article: Article): List<ArticleMedia> =
        mutableListOf<ArticleMedia>().apply {
            addAll(getArticleMediaVideosUseCase(article))
            addAll(getArticleMediaAudiosUseCase(article))
            addAll(getArticleMediaImagesUseCase(article))
        }
}
