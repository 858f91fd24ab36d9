/*
 * Declares Room queries over the timetable table: per-channel program lists ordered by start
 * timestamp, optionally narrowed to one schedule date, the distinct dates a channel has, and bulk
 * insert and delete.
 */
package cn.pritanor.android.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import cn.pritanor.android.database.entity.Timetable;

import java.util.List;

@Dao
public abstract class TimetableDao {
    @Query("SELECT * FROM timetable WHERE channel_id = :channelId ORDER BY schedule_start_ts ASC")
    abstract public List<Timetable> loadAllBy(int channelId);

    @Query("SELECT * FROM timetable WHERE channel_id = :channelId AND schedule_date = :scheduleDate ORDER BY schedule_start_ts ASC")
    abstract public List<Timetable> loadAllBy(int channelId, String scheduleDate);

    @Query("SELECT DISTINCT(schedule_date) FROM timetable WHERE channel_id = :channelId ORDER BY schedule_date ASC")
    abstract public List<String> loadDateListBy(int channelId);

    @Insert
    abstract public void insertAll(List<Timetable> list);

    @Query("DELETE FROM timetable")
    abstract public void deleteAll();

    /**
     * Replaces the whole table, not just one channel's rows; as one transaction, the delete is
     * undone if the insert fails.
     */
    @Transaction
    public void updateAll(List<Timetable> list){
        deleteAll();
        insertAll(list);
    }
}
