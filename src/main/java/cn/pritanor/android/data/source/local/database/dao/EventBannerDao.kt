/*
 * Declares Room access to the event_banner table: an observable list of all banners and a
 * replace-all write. The replace-all write is the only public write path, because its delete and
 * insert steps are protected.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import cn.pritanor.android.data.source.local.database.entity.EventBannerEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class EventBannerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertAll(eventBanners: List<EventBannerEntity>)

    @Query("SELECT * FROM event_banner")
    abstract fun getEventBannersStream(): Flow<List<EventBannerEntity>>

    @Query("DELETE FROM event_banner")
    protected abstract fun deleteAll()

    /**
     * Clearing first makes banners missing from the new list disappear, and the transaction means
     * a failed insert leaves the old banners in place.
     */
    @Transaction
    open suspend fun deleteAndInsertAll(eventBanners: List<EventBannerEntity>) {
        deleteAll()
        insertAll(eventBanners)
    }
}
