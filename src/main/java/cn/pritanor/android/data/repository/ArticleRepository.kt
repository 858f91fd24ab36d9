/*
 * Serves articles from the local database, which the UI reads, and refreshes that database from
 * the network. requestArticles fetches one column's list under the rate limiter and replaces that
 * column's stored rows, and getArticlesStream's flow then emits them. getArticle falls back to a
 * direct network request when the row is missing. Both network paths log failures through Timber.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.model.PartialArticle
import cn.pritanor.android.data.model.mapToDomain
import cn.pritanor.android.data.source.local.database.dao.ArticleDao
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class ArticleRepository(
    private val apiService: ApiService,
    private val articleDao: ArticleDao,
    private val rateLimiter: RateLimiter
) {

    fun getArticlesStream(articleColumnId: Int): Flow<List<Article>> {
        return articleDao
            .getArticlesStream(articleColumnId)
            .mapToDomain()
    }

    /**
     * The local row wins. Otherwise the network result is returned without being stored, and a
     * network failure yields null.
     */
    suspend fun getArticle(articleId: Int, articleColumnId: Int): Article? {
        return articleDao.getArticle(articleId, articleColumnId)?.toDomain()
            ?: requestArticle(articleId, articleColumnId).getOrNull()
    }

    suspend fun requestArticles(
        articleColumn: ArticleColumn,
        isForced: Boolean
    ) {
        // The limiter is keyed by source URL, so each column is throttled on its own. Two columns
        // that share a URL would share one limit.
        val cacheKey = articleColumn.sourceUrl
        val shouldFetch = rateLimiter.shouldFetch(cacheKey, isForced = isForced)
        if (!shouldFetch) return

        // On success the column's existing rows are deleted and replaced by the fetched list, so
        // articles missing from the response disappear locally.
        apiService
            .getArticleList(articleColumn.sourceUrl)
            .onSuccess { articleMetaResponse ->
                articleDao.deleteAndInsertAll(
                    articleMetaResponse.article.map { it.toEntity() },
                    articleColumn.articleColumnId
                )
            }.onFailure {
                Timber.e("failed to get article, error: $it")
                // The key is reset only on failure. A successful fetch leaves the limiter's record
                // in place.
                rateLimiter.reset(cacheKey)
            }
    }

    /**
     * This goes to the network every time and never writes to the database. Errors are logged and
     * still returned inside the Result.
     */
    suspend fun requestArticle(articleId: Int, articleColumnId: Int): Result<Article> {
        return apiService.getArticle(articleId, articleColumnId).map {
            it.article.toDomain()
        }.onFailure { Timber.e("failed to get article detail, error: $it") }
    }

    suspend fun getPartialArticles(articleColumnId: Int): List<PartialArticle> {
        return articleDao.getPartialArticles(articleColumnId)
    }
}
