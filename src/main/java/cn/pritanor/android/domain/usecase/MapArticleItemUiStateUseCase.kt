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
        // idx is the article's position in the given list. The click callback captures that same
        // article and index.
        return articles.mapIndexed { idx, article ->
            ArticleItemUiState(
                idx = idx,
                articleId = article.articleId,
                title = article.title,
                programName = article.programName,
                lastUpdate = formatArticleRelativeDateUseCase(article.lastUpdateTs, article.isNewsType),
                thumbnail = article.thumbnail,
                hasAudio = hasArticleMediaTypeUseCase(article, MediaType.AUDIO),
                isHighlight = article.isHighlight
            ) { onItemClicked(article, idx) }
        }
    }
}
