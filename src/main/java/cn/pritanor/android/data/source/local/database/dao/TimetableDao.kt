/*
 * Declares the Room queries over the timetable table. One finds the entry airing at a moment, two
 * give a channel's entries for one date either once or as a stream, and one streams the dates that
 * have data. Insert and delete stay protected, so outside callers can change data only through the
 * transactional deleteAndInsertAll.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import cn.pritanor.android.data.source.local.database.entity.TimetableEntity

import kotlinx.coroutines.flow.Flow

@Dao
abstract class TimetableDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertAll(timetables: List<TimetableEntity>)

    /**
     * The range is half-open: for an entry from 1000 to 2000, a timestamp of 2000 misses it. The
     * result is null when nothing matches.
     */
    @Query(" SELECT * FROM timetable WHERE channelId = :channelId AND :timestamp >= scheduleStartTs AND :timestamp < scheduleEndTs")
    abstract suspend fun getTimetable(channelId: Int, timestamp: Long): TimetableEntity?
    @Query("SELECT * FROM timetable WHERE channelId = :channelId AND scheduleDate = :scheduleDate ORDER BY scheduleStartTs ASC")
    abstract fun getTimetablesStream(channelId: Int, scheduleDate: String): Flow<List<TimetableEntity>>
    @Query("SELECT * FROM timetable WHERE channelId = :channelId AND scheduleDate = :scheduleDate ORDER BY scheduleStartTs ASC")
    abstract suspend fun getTimetables(channelId: Int, scheduleDate: String): List<TimetableEntity>
    /**
     * The dates sort as strings, not as calendar values.
     */
    @Query("SELECT DISTINCT(scheduleDate) FROM timetable WHERE channelId = :channelId ORDER BY scheduleDate ASC")
    abstract fun getScheduleDatesStream(channelId: Int): Flow<List<String>>

    @Query("DELETE FROM timetable")
    protected abstract fun deleteAll()

    /**
     * If insertAll throws, the delete rolls back with it and the old rows stay.
     */
    @Transaction
    open suspend fun deleteAndInsertAll(timetables: List<TimetableEntity>) {
        deleteAll()
        insertAll(timetables)
    }
}
