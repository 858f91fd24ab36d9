/*
 * Contract for event banners: a banner stream, a scroll interval, and a refresh that can be
 * forced.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.EventBanner
import kotlinx.coroutines.flow.Flow

interface EventBannerRepository {
    fun getEventBannerScrollInterval(): Int
    val eventBannersStream: Flow<List<EventBanner>>
    suspend fun requestEventBanners(isForced: Boolean)
}
