/*
 * Keeps article columns in the local database and replaces them from the server when a rate
 * limiter allows it. The DAO stream is mapped to domain models and shared eagerly with a one-item
 * replay. This lets getArticleColumns return the latest list without suspending.
 * requestArticleColumns only writes to the DAO, and readers see the new rows through that stream.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.model.mapToDomain
import cn.pritanor.android.data.source.local.database.dao.ArticleColumnDao
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

class ArticleColumnRepository(
    private val ioScope: CoroutineScope,
    private val apiService: ApiService,
    private val articleColumnDao: ArticleColumnDao,
    private val rateLimiter: RateLimiter,
) {

    /**
     * This calls getArticleColumnsStream during construction, which works because articleColumnDao
     * is a constructor property that is already set.
     */
    private val cachedArticleColumns: SharedFlow<List<ArticleColumn>> =
        getArticleColumnsStream()
            .shareIn(
                scope = ioScope,
                started = SharingStarted.Eagerly,
                replay = 1,
            )

    /** 按 ID 从本地库读取单条专栏。 */
    suspend fun getArticleColumn(articleColumnId: Int): ArticleColumn? =
        articleColumnDao.getArticleColumn(articleColumnId)?.toDomain()

    /** 同步读取当前缓存的专栏列表（首次可能为空）。 */
    fun getArticleColumns(): List<ArticleColumn> =
        cachedArticleColumns.replayCache.firstOrNull() ?: emptyList()

    /** 观察本地专栏列表。 */
    fun getArticleColumnsStream(): Flow<List<ArticleColumn>> =
        articleColumnDao.getArticleColumnsStream().mapToDomain()

    /** 本地是否已有专栏数据。 */
    suspend fun hasRecord(): Boolean = articleColumnDao.hasRecord()

    /**
     * 经 [RateLimiter] 检查后拉取全部专栏，按返回顺序写入 sort，再全量替换本地表；失败时重置限流记录。
     */
    suspend fun requestArticleColumns(isForced: Boolean) {
        // The same key goes to shouldFetch and to reset, so a failure clears the record that
        // allowed this fetch.
        val key = "KEY_ARTICLE_COLUMN"
        val canIssueFetch = rateLimiter.shouldFetch(
            key = key,
            isForced = isForced
        )

        // When the limiter refuses, the method returns without touching the network or the table.
        if (!canIssueFetch) {
            return
        }

        // Sort values are 1-based and follow the response order: columns A, B, C get sort 1, 2, 3.
        apiService.getArticleColumn().onSuccess { response ->
            val articleColumns = response.articleColumn.mapIndexed { index, articleColumn ->
                articleColumn.toEntity(index + 1)
            }
            // The stored columns are replaced in one DAO call, not merged with the response.
            articleColumnDao.deleteAndInsertAll(articleColumns = articleColumns)
        }.onFailure { throwable ->
            Timber.e("failed to get article column, error: $throwable")
            // Resetting lets the next call fetch again instead of waiting out the limit after a
            // failed attempt.
            rateLimiter.reset(key)
        }

    }

}
