/*
 * Serves game data from local storage as flows and refreshes that storage from the network. The
 * streams read the data store and the database directly, so they emit whatever requestGameList
 * last saved. A refresh runs only when the rate limiter allows it, then writes the banner URL and
 * replaces every stored game row.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.Game
import cn.pritanor.android.data.model.mapToDomain
import cn.pritanor.android.data.source.local.database.dao.GameDao
import cn.pritanor.android.data.source.local.datastore.GameLocalDataSource
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

private const val KEY_GAME_LIST = "KEY_GAME_LIST"

class DefaultGameRepository(
    private val apiService: ApiService,
    private val gameDao: GameDao,
    private val gameLocalDataSource: GameLocalDataSource,
    private val rateLimiter: RateLimiter,
) : GameRepository {

    override val gameBannerUrlStream: Flow<String>
        get() = gameLocalDataSource.gameBannerUrlStream

    override val gamesStream: Flow<List<Game>>
        get() = gameDao.getGamesStream().mapToDomain()

    override fun hasGamesStream(): Flow<Boolean> = gameDao.hasGamesStream()

    override suspend fun requestGameList(isForced: Boolean) {
        if (!rateLimiter.shouldFetch(KEY_GAME_LIST, isForced = isForced)) {
            return
        }
        apiService.getGameList()
            .onSuccess { networkGameList ->
                gameLocalDataSource.setGameBannerUrl(networkGameList.gameBannerUrl)
                gameDao.deleteAndInsertAll(networkGameList.game.map { it.toEntity() })
            }.onFailure {
                Timber.e("failed to get game list, error: $it ")
                // Clearing the key after a failed fetch lets the next call try again rather than
                // waiting out the limit.
                rateLimiter.reset(KEY_GAME_LIST)
            }
    }
}
