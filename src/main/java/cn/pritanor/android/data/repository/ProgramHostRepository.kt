/*
 * Serves program hosts from the local database as domain objects and refreshes them from the API,
 * with RateLimiter deciding whether a non-forced refresh goes out.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.ProgramHost
import cn.pritanor.android.data.model.mapToDomain
import cn.pritanor.android.data.source.local.database.dao.ProgramHostDao
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

private const val KEY_PROGRAM_HOST = "KEY_PROGRAM_HOST"

class ProgramHostRepository(
    private val apiService: ApiService,
    private val programHostDao: ProgramHostDao,
    private val rateLimiter: RateLimiter,
) {
    fun getProgramHostsStream(): Flow<List<ProgramHost>> {
        return programHostDao.getProgramHostsStream().mapToDomain()
    }

    suspend fun requestProgramHosts(isForced: Boolean) {
        // 限制請求頻率
        if (!rateLimiter.shouldFetch(KEY_PROGRAM_HOST, isForced = isForced)) {
            return
        }

        apiService.getProgramHost().onSuccess {
            // 更新資料庫
            val programHostEntities = it.programHost.mapIndexed { index, programHost ->
                programHost.toEntity(index + 1)
            }

            // Replaces every stored host, so hosts missing from the response are removed.
            programHostDao.deleteAndInsertAll(programHostEntities)
        }.onFailure {
            Timber.e("failed to get program host, error: $it")

            // The limiter key is reset only on failure; on success it is left as shouldFetch left
            // it.
            rateLimiter.reset(KEY_PROGRAM_HOST)
        }
    }
}
