/*
 * Implements EventBannerRepository on top of a local banner table, the network and the app config.
 * requestEventBanners is throttled under one fixed key and replaces all stored banners on success.
 * eventBannersStream maps the table's flow to domain models. The scroll interval comes from the
 * app config rather than from the banner data.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.EventBanner
import cn.pritanor.android.data.model.mapToDomain
import cn.pritanor.android.data.source.local.database.dao.EventBannerDao
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class DefaultEventBannerRepository(
    private val apiService: ApiService,
    private val eventBannerDao: EventBannerDao,
    private val rateLimiter: RateLimiter,
    private val appConfigRepository: AppConfigRepository
) : EventBannerRepository {

    override suspend fun requestEventBanners(isForced: Boolean) {
        val cacheKey = "KEY_EVENT_BANNER"

        // All banners share this single key, so a forced refresh is the only way past the limiter
        // once it declines.
        if (!rateLimiter.shouldFetch(cacheKey, isForced = isForced)) return

        apiService
            .getEventBanner()
            .onSuccess { featureMetaResponse ->
                eventBannerDao.deleteAndInsertAll(featureMetaResponse.eventBanner.map { it.toEntity() })
            }.onFailure {
                // On failure the existing banners stay in the table and the limiter key is reset.
                Timber.e("failed to get event banner, error: $it ")
                rateLimiter.reset(cacheKey)
            }
    }

    /**
     * The getter builds a new mapped flow on every access instead of holding one instance.
     */
    override val eventBannersStream: Flow<List<EventBanner>>
        get() = eventBannerDao.getEventBannersStream().mapToDomain()

    /**
     * This reads the current app config on each call, so no interval is kept in this class.
     */
    override fun getEventBannerScrollInterval() =
        appConfigRepository.getAppConfig().eventBannerScrollInterval
}
