/*
 * Moves the main database from schema 3 to 4 by creating the game table; IF NOT EXISTS means a
 * table already there is left as it is.
 */
package cn.pritanor.android.data.source.local.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CanBeVal")
internal class AppDatabase_AutoMigration_3_4_Impl : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // Version 4 adds the game table; the columns that later versions add to it (6 to 7 and 7 to
        // 8) are not here yet.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `game` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameName` TEXT NOT NULL, `gameUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `thumbnail` TEXT NOT NULL)")
    }
}
