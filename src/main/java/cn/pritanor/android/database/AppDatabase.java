/*
 * Declares the three tables and their DAOs for Room at schema version 1 with no exported schema
 * file; Room generates AppDatabase_Impl from it. DateConverter is registered for entity fields
 * Room cannot store directly.
 */
package cn.pritanor.android.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import cn.pritanor.android.database.converter.DateConverter;
import cn.pritanor.android.database.dao.ApiCacheDao;
import cn.pritanor.android.database.dao.TimetableDao;
import cn.pritanor.android.database.dao.TrackingDao;
import cn.pritanor.android.database.entity.ApiCache;
import cn.pritanor.android.database.entity.Timetable;
import cn.pritanor.android.database.entity.Tracking;

/**
 * The older versions' database: the API cache, the timetable and the tracking records, as the old
 * managers read them through Application.getInstance().getDatabase().
 */
@Database(entities = {ApiCache.class, Timetable.class, Tracking.class}, version = 1, exportSchema = false)
@TypeConverters({DateConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    /** Its own file, apart from the main version's "hktoolbar.db". */
    public static final String DATABASE_NAME = "hktoolbar_legacy.db";

    // Each DAO accessor is implemented by Room, which returns one shared instance per database
    // object.
    public abstract ApiCacheDao apiCacheDao();

    public abstract TimetableDao timetableDao();

    public abstract TrackingDao trackingDao();
}
