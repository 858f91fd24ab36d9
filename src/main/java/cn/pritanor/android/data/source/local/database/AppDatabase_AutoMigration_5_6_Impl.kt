/*
 * Moves the schema from version 5 to 6 by adding five NOT NULL columns to article. Each needs a
 * DEFAULT so existing rows get a value, such as '[]' for the list-like columns and 1 for
 * articleTemplateId.
 */
package cn.pritanor.android.data.source.local.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CanBeVal")
internal class AppDatabase_AutoMigration_5_6_Impl : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {
        // '[]' is an empty JSON array, so existing rows hold a valid empty list.
        connection.execSQL("ALTER TABLE `article` ADD COLUMN `articleContent` TEXT NOT NULL DEFAULT '[]'")
        connection.execSQL("ALTER TABLE `article` ADD COLUMN `articleTemplateId` INTEGER NOT NULL DEFAULT 1")
        connection.execSQL("ALTER TABLE `article` ADD COLUMN `thumbnail` TEXT NOT NULL DEFAULT ''")
        connection.execSQL("ALTER TABLE `article` ADD COLUMN `relatedArticle` TEXT NOT NULL DEFAULT '[]'")
        connection.execSQL("ALTER TABLE `article` ADD COLUMN `author` TEXT NOT NULL DEFAULT ''")
    }
}
