/*
 * Declares Room access to the game table: a full-table replace, a live list and a live non-empty
 * flag. Insert and delete stay protected, so outside callers can only swap the whole table at once
 * through deleteAndInsertAll.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import cn.pritanor.android.data.source.local.database.entity.GameEntity

import kotlinx.coroutines.flow.Flow

@Dao
abstract class GameDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertAll(games: List<GameEntity>)

    @Query("DELETE FROM game")
    protected abstract fun deleteAll()

    @Query("SELECT * FROM game")
    abstract fun getGamesStream(): Flow<List<GameEntity>>

    @Transaction
    open suspend fun deleteAndInsertAll(games: List<GameEntity>) {
        deleteAll()
        insertAll(games)
    }

    @Query("SELECT COUNT(1) > 0 FROM game")
    abstract fun hasGamesStream(): Flow<Boolean>
}
