/*
 * Serves the app config from the local store and refreshes it from the server. The local stream is
 * shared with a one-item replay, so reads are synchronous. The cache changes only through that
 * stream. A fetched response is written to the local data source and never placed in the cache
 * directly.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.AppConfig
import cn.pritanor.android.data.source.local.datastore.AppConfigLocalDataSource
import cn.pritanor.android.data.source.network.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

class AppConfigRepository(
    private val ioScope: CoroutineScope,
    private val apiService: ApiService,
    private val appConfigLocalDataSource: AppConfigLocalDataSource,
) {

    /**
     * Eager sharing starts collecting when the repository is built, so the replay cache can fill
     * before anyone reads it.
     */
    private val cachedAppConfigStream: SharedFlow<AppConfig> =
        appConfigLocalDataSource.appConfigStream
            .shareIn(
                scope = ioScope,
                started = SharingStarted.Eagerly,
                replay = 1,
            )

    /**
     * Before the local stream has emitted anything, the replay cache is empty and DEFAULT is
     * returned.
     */
    fun getAppConfig(): AppConfig = cachedAppConfigStream.replayCache.firstOrNull() ?: AppConfig.DEFAULT

    /**
     * 拉取服务端 [AppConfig] 并保存到本地缓存。
     */
    suspend fun requestAppConfig(): Result<Unit> {
        val result = apiService.getAppConfig()
            .onSuccess { appConfigResponse ->
                appConfigLocalDataSource.updateAppConfig(appConfigResponse)
            }
            .onFailure { throwable ->
                Timber.e("failed to get app config, error: $throwable")
            }
        // A failed Result always carries an exception, so the !! holds, and the caller gets the
        // original error with the response value dropped.
        return if (result.isSuccess) Result.success(Unit) else Result.failure(result.exceptionOrNull()!!)
    }
}
