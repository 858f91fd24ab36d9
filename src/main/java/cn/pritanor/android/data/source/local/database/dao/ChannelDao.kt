/*
 * Declares Room queries for the channel table: a stream of all rows, lookups by channelKey, and a
 * full replace. Callers can write only through deleteAndInsertAll, because the delete and insert
 * steps are protected and run together in one transaction.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import cn.pritanor.android.data.source.local.database.entity.ChannelEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ChannelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertAll(channels: List<ChannelEntity>)

    @Query("SELECT * FROM channel")
    abstract fun getChannelsStream(): Flow<List<ChannelEntity>>

    /**
     * Returns null when no row has this key.
     */
    @Query("SELECT * FROM channel WHERE channelKey = :channelKey")
    abstract suspend fun getChannel(channelKey: String): ChannelEntity?

    @Query("SELECT streamUrl FROM channel WHERE channelKey = :channelKey")
    abstract suspend fun getStreamUrl(channelKey: String): String?

    @Query("DELETE FROM channel")
    protected abstract fun deleteAll()

    @Transaction
    open suspend fun deleteAndInsertAll(channels: List<ChannelEntity>) {
        deleteAll()
        insertAll(channels)
    }
}
