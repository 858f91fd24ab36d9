/*
 * Keeps the stored district list in sync with the API and derives the nearest district from it.
 * The stream passes each list from the DAO through the use case. requestDistricts fetches only
 * when the rate limiter allows, stores the mapped list on success, and resets the limiter on
 * failure.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.District
import cn.pritanor.android.data.model.mapToDomain
import cn.pritanor.android.data.source.local.database.dao.DistrictDao
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.data.source.network.response.DistrictDto
import cn.pritanor.android.domain.usecase.GetNearestDistrictUseCase
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class DistrictRepository(
    private val apiService: ApiService,
    private val districtDao: DistrictDao,
    private val rateLimiter: RateLimiter,
    private val getNearestDistrictUseCase: GetNearestDistrictUseCase,
) {
    fun getNearestDistrictStream(): Flow<District?> =
        districtDao.getDistrictsStream().mapToDomain().map(getNearestDistrictUseCase::invoke)

    suspend fun requestDistricts(isForced: Boolean) {
        val key = "KEY_DISTRICT"
        // With isForced false, the shared key decides whether to skip; a skipped call returns
        // without fetching.
        if (!rateLimiter.shouldFetch(key, isForced = isForced)) return
        apiService.getDistrictList().run {
            onSuccess {
                val entities = it.district.map(DistrictDto::toEntity)
                // The whole mapped list goes to the DAO in one call.
                districtDao.deleteAndInsertAll(entities)
            }
            onFailure {
                Timber.e("failed to get district, error: $it")
                // Clearing the key lets the next call try again.
                rateLimiter.reset(key)
            }
        }
    }
}
