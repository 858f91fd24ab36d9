/*
 * Contract for games: a nullable list stream, a banner URL stream, a presence flag, and a forcible
 * refresh.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.Game
import kotlinx.coroutines.flow.Flow

interface GameRepository {
    val gamesStream: Flow<List<Game>?>
    val gameBannerUrlStream: Flow<String>
    fun hasGamesStream(): Flow<Boolean>
    suspend fun requestGameList(isForced: Boolean)
}
