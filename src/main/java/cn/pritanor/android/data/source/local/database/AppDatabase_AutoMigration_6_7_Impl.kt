/*
 * Moves the schema from version 6 to 7 by adding a providerLogo text column to game, defaulting to
 * an empty string.
 */
package cn.pritanor.android.data.source.local.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CanBeVal")
internal class AppDatabase_AutoMigration_6_7_Impl : Migration(6, 7) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `game` ADD COLUMN `providerLogo` TEXT NOT NULL DEFAULT ''")
    }
}
