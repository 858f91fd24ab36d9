/*
 * Exposes channels from the local database and refreshes them from the network under a rate
 * limiter. requestChannels replaces every stored channel on success, and getChannelsStream's flow
 * then delivers the new list. Lookups by channel key read only the database.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.model.mapToDomain
import cn.pritanor.android.data.source.local.database.dao.ChannelDao
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class ChannelRepository(
    private val apiService: ApiService,
    private val channelDao: ChannelDao,
    private val rateLimiter: RateLimiter
) {
    suspend fun getStreamUrl(channelKey: String): String? {
        return channelDao.getStreamUrl(channelKey)
    }

    fun getChannelsStream(): Flow<List<Channel>> {
        return channelDao.getChannelsStream().mapToDomain()
    }

    suspend fun getChannel(channelKey: String): Channel? {
        return channelDao.getChannel(channelKey)?.toDomain()
    }

    suspend fun requestChannels(isForced: Boolean) {
        val cacheKey = "KEY_CHANNEL"

        // One fixed key throttles the whole channel list, and isForced is passed straight to the
        // limiter.
        if (!rateLimiter.shouldFetch(cacheKey, isForced = isForced)) return

        // A success deletes all stored channels and inserts the response's channels.
        apiService.getChannelList()
            .onSuccess { channelMetaResponse ->
                channelDao.deleteAndInsertAll(channelMetaResponse.channel.map { it.toEntity() })
            }.onFailure {
                // A failed request leaves the stored channels untouched, logs the error and resets
                // the key.
                Timber.e("failed to get channel, error: $it")
                rateLimiter.reset(cacheKey)
            }
    }
}
