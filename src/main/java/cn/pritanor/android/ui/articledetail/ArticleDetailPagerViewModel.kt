/*
 * Backs a pager of article details. It reads the navigation source from saved state and derives
 * the start position and category title from it. prepareArticles fills the internal list from the
 * repository, from the source's own list, or from a single network request. A failed request sets
 * an ArticleError on a StateFlow that stays set until onArticleErrorShown resets it. YouTube
 * checks are cached per article id during preparation and read back by isYoutubePage.
 */
package cn.pritanor.android.ui.articledetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleDetailSource.DeepLink
import cn.pritanor.android.data.model.ArticleDetailSource.FilteredList
import cn.pritanor.android.data.model.ArticleDetailSource.FullList
import cn.pritanor.android.data.model.ArticleDetailSource.RelatedArticle
import cn.pritanor.android.data.model.ArticleType
import cn.pritanor.android.data.model.MediaType
import cn.pritanor.android.data.repository.ArticleRepository
import cn.pritanor.android.data.source.network.response.DataNotFoundException
import cn.pritanor.android.domain.usecase.HasArticleMediaTypeUseCase
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ArticleDetailPagerViewModel(
    savedStateHandle: SavedStateHandle,
    private val articleRepository: ArticleRepository,
    private val hasArticleMediaTypeUseCase: HasArticleMediaTypeUseCase
) : ViewModel() {

    private val args = ArticleDetailPagerFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val _articles = mutableListOf<ArticleType>()

    /**
     * Only list sources carry a position; single-article sources start at 0 because
     * prepareArticles yields at most one item for them.
     */
    var currentPosition = when (val source = args.source) {
        is FullList -> source.position
        is FilteredList -> source.position
        is RelatedArticle -> 0
        is DeepLink -> 0
    }

    /**
     * Single-article sources have no column name, so the title is empty.
     */
    val categoryTitle = when (val source = args.source) {
        is FullList -> source.articleColumnName
        is FilteredList -> source.articleColumnName
        is RelatedArticle -> ""
        is DeepLink -> ""
    }

    // Caches whether an article (by id) contains a YouTube media item
    private val hasYoutubeMap = mutableMapOf<Int, Boolean>()

    private val _articleErrorStream = MutableStateFlow(ArticleError.NONE)
    val articleErrorStream: StateFlow<ArticleError> = _articleErrorStream.asStateFlow()

    /**
     * Returns null on failure after publishing the error; success leaves the stream untouched, so
     * an earlier error stays until cleared.
     */
    private suspend fun requestArticle(articleId: Int, articleColumnId: Int): Article? {
        return articleRepository.requestArticle(articleId, articleColumnId)
            .onFailure {
                _articleErrorStream.value = when (it) {
                    is DataNotFoundException -> ArticleError.DATA_NOT_FOUND
                    is ConnectException,
                    is SocketTimeoutException,
                    is UnknownHostException -> ArticleError.NETWORK_ERROR
                    else -> ArticleError.OTHER_ERROR
                }
            }
            .getOrNull()
    }


    /**
     * Returns a copy, so callers cannot change the backing list; it is empty until prepareArticles
     * finishes.
     */
    val articles: List<ArticleType>
        get() = _articles.toList()

    suspend fun isYoutubePage(articleId: Int, articleColumnId: Int): Boolean {
        // Cached false values also return here, so each id is looked up only once.
        if (hasYoutubeMap.containsKey(articleId)) return hasYoutubeMap[articleId]!!

        val localArticle = articleRepository.getArticle(articleId, articleColumnId)
        // An article missing from local storage counts as not YouTube, and that false is cached
        // too.
        val result = localArticle?.let {
            hasArticleMediaTypeUseCase(it, MediaType.YOUTUBE)
        } ?: false

        hasYoutubeMap[articleId] = result

        return result
    }

    fun onArticleErrorShown() {
        _articleErrorStream.value = ArticleError.NONE
    }

    suspend fun prepareArticles() {
        val articles = when (val source = args.source) {
            is FullList -> articleRepository.getPartialArticles(source.articleColumnId)
            is FilteredList -> source.articles
            is DeepLink -> listOfNotNull(
                requestArticle(
                    source.articleId,
                    source.articleColumnId
                )
            )

            is RelatedArticle -> listOfNotNull(
                requestArticle(
                    source.articleId,
                    source.articleColumnId
                )
            )
        }

        // Only Article entries are checked here; other ArticleType items get no cache entry and
        // are resolved later through isYoutubePage.
        for (article in articles.filterIsInstance<Article>()) {
            hasYoutubeMap[article.articleId] =
                hasArticleMediaTypeUseCase(article, MediaType.YOUTUBE)
        }

        // Clearing first means a repeated prepareArticles call replaces the list instead of
        // appending to it.
        _articles.clear()
        _articles.addAll(articles)
    }

}
