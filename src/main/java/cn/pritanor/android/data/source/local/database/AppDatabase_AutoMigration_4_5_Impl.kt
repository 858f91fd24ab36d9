/*
 * Moves the schema from version 4 to 5 by dropping two tables and adding a highlight integer
 * column to article, which existing rows fill with 0.
 */
package cn.pritanor.android.data.source.local.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CanBeVal")
internal class AppDatabase_AutoMigration_4_5_Impl : Migration(4, 5) {
    private val callback: AutoMigrationSpec

    init {
        callback = AppDatabase.AutoMigration4To5()
    }

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE `main_page_article_column`")
        connection.execSQL("DROP TABLE `main_page_article`")
        connection.execSQL("ALTER TABLE `article` ADD COLUMN `highlight` INTEGER NOT NULL DEFAULT 0")
        // The spec's hook runs last, once the schema already matches version 5.
        callback.onPostMigrate(connection)
    }
}
