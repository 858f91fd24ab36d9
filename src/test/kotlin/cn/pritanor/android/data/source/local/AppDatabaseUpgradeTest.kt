/*
 * Builds a version 2 "hktoolbar.db" by hand with raw SQLite, then opens it through DatabaseModule
 * so that the app's migrations run from version 2 to the current schema. The test then reads the
 * pre-existing timetable row through the timetable DAO and queries the game table, which only the
 * migrations create. A timetable row lost or a table not created along the way makes the test
 * fail.
 */
package cn.pritanor.android.data.source.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import cn.pritanor.android.di.DatabaseModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseUpgradeTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun versionTwoDatabaseIsMigratedToTheCurrentSchemaKeepingItsTimetable() = runBlocking {
        // In a fresh Robolectric app the databases directory may not exist yet, so it is created
        // before SQLite opens the file.
        val path = context.getDatabasePath("hktoolbar.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).use { old ->
            old.execSQL("CREATE TABLE api_cache (id INTEGER PRIMARY KEY, url TEXT, body TEXT)")
            // The tables take their version 2 shape, which is where the migrations start from.
            old.execSQL(
                "CREATE TABLE timetable (id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER NOT NULL, " +
                    "display_end_time TEXT NOT NULL, display_start_time TEXT NOT NULL, program_id INTEGER NOT NULL, " +
                    "program_name TEXT NOT NULL, schedule_date TEXT NOT NULL, schedule_end_ts INTEGER NOT NULL, " +
                    "schedule_start_ts INTEGER NOT NULL)"
            )
            old.execSQL(
                "CREATE TABLE tracking (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, type INTEGER NOT NULL, " +
                    "create_date INTEGER NOT NULL, content TEXT NOT NULL, status INTEGER NOT NULL)"
            )
            // One programme on channel 1 runs from start timestamp 1_714_518_000 to end
            // 1_714_525_200; the values bind to the columns in the order they are listed.
            old.execSQL(
                "INSERT INTO timetable (channel_id, display_end_time, display_start_time, program_id, program_name, " +
                    "schedule_date, schedule_end_ts, schedule_start_ts) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>(1, "09:00", "07:00", 42, "Morning", "2024-05-01", 1_714_525_200, 1_714_518_000)
            )
            // Setting the SQLite user version to 2 makes the database layer treat the file as
            // version 2 and migrate it when it is opened; use closes this raw connection first.
            old.version = 2
        }

        val database = DatabaseModule.provideAppDatabase(context)
        try {
            // 1_714_520_000 lies between the row's start 1_714_518_000 and end 1_714_525_200, so
            // channel 1 at that moment finds the migrated "Morning" slot.
            val slot = DatabaseModule.provideTimetableDao(database).getTimetable(1, 1_714_520_000)
            assertEquals("Morning", slot?.programName)
            // The game table comes with the 3 to 4 step; 6 to 8 add its later columns.
            assertFalse(DatabaseModule.provideGameDao(database).hasGamesStream().first())
        } finally {
            // Closing in finally releases the database file even when an assertion fails.
            database.close()
        }
    }
}
