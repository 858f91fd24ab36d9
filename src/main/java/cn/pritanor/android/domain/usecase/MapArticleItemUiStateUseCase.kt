/*
 * Converts articles into list-row UI states, and each row keeps its position in the input list.
 * The date text is formatted from the last-update timestamp and the news flag. The audio icon
 * shows when the article has any AUDIO media. Each row's click lambda passes its article and index
 * to onItemClicked.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.MediaType
import cn.pritanor.android.ui.articlelist.ArticleItemUiState

class MapArticleItemUiStateUseCase(
    private val formatArticleRelativeDateUseCase: FormatArticleRelativeDateUseCase,
    private val hasArticleMediaTypeUseCase: HasArticleMediaTypeUseCase,
) {

    operator fun invoke(
        articles: List<Article>,
        onItemClicked: (article: Article, idx: Int) -> Unit
    ) : List<ArticleItemUiState> {
        return articles.mapIndexed { idx, article ->
            ArticleItemUiState(
                index = idx,
                articleId = article.articleId,
                title = article.title,
                programName = article.programName,
                dateTime = formatArticleRelativeDateUseCase(article.lastUpdateTs, article.isNewsType),
                thumbnail = article.thumbnail,
                isAudioIconVisible = hasArticleMediaTypeUseCase(article, MediaType.AUDIO),
                isHighlightVisible = article.isHighlight
            ) { onItemClicked(article, idx) }
        }
    }
}
