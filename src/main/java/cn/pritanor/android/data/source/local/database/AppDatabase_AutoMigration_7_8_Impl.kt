/*
 * Moves the schema from version 7 to 8 by adding gameNameChi and gameNameEng text columns to game.
 * Existing rows get empty strings because both columns are NOT NULL.
 */
package cn.pritanor.android.data.source.local.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CanBeVal")
internal class AppDatabase_AutoMigration_7_8_Impl : Migration(7, 8) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `game` ADD COLUMN `gameNameChi` TEXT NOT NULL DEFAULT ''")
        connection.execSQL("ALTER TABLE `game` ADD COLUMN `gameNameEng` TEXT NOT NULL DEFAULT ''")
    }
}
