/*
 * Defines the Room database at schema version 8 over nine entity tables, with one abstract DAO
 * getter per area, and holds the upgrade path from version 2. A version 2 install needs the
 * hand-written MIGRATION_2_3, which drops old tables, creates the version 3 tables and rebuilds
 * timetable and tracking with camelCase column names. Room then applies the generated auto
 * migrations 3→4 through 7→8 one after another. Only the 4→5 step has a spec, and it deletes the
 * two main_page tables the manual step created. Room generates the concrete subclass and the DAO
 * implementations.
 */
package cn.pritanor.android.data.source.local.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteTable
import androidx.room.RenameColumn
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.pritanor.android.data.source.local.database.converter.ArticleContentListConverter
import cn.pritanor.android.data.source.local.database.converter.ArticleMediaListConverter
import cn.pritanor.android.data.source.local.database.converter.DistrictListConverter
import cn.pritanor.android.data.source.local.database.converter.RelatedArticleListConverter
import cn.pritanor.android.data.source.local.database.converter.TrackingStatusConverter
import cn.pritanor.android.data.source.local.database.converter.TrackingTypeConverter
import cn.pritanor.android.data.source.local.database.dao.ArticleColumnDao
import cn.pritanor.android.data.source.local.database.dao.ArticleDao
import cn.pritanor.android.data.source.local.database.dao.ChannelDao
import cn.pritanor.android.data.source.local.database.dao.DistrictDao
import cn.pritanor.android.data.source.local.database.dao.EventBannerDao
import cn.pritanor.android.data.source.local.database.dao.GameDao
import cn.pritanor.android.data.source.local.database.dao.ProgramHostDao
import cn.pritanor.android.data.source.local.database.dao.TimetableDao
import cn.pritanor.android.data.source.local.database.dao.TrackingDao
import cn.pritanor.android.data.source.local.database.entity.ArticleColumnEntity
import cn.pritanor.android.data.source.local.database.entity.ArticleEntity
import cn.pritanor.android.data.source.local.database.entity.ChannelEntity
import cn.pritanor.android.data.source.local.database.entity.DistrictEntity
import cn.pritanor.android.data.source.local.database.entity.EventBannerEntity
import cn.pritanor.android.data.source.local.database.entity.GameEntity
import cn.pritanor.android.data.source.local.database.entity.ProgramHostEntity
import cn.pritanor.android.data.source.local.database.entity.TimetableEntity
import cn.pritanor.android.data.source.local.database.entity.TrackingEntity

/**
 * Auto migrations are generated from the exported schema files, so exportSchema must stay true and
 * a schema file must exist for every version from 3 to 8. Raising the version means adding an
 * entry here or a manual Migration, or Room cannot open older databases.
 */
@Database(
    entities = [
        ChannelEntity::class,
        EventBannerEntity::class,
        ArticleColumnEntity::class,
        ArticleEntity::class,
        ProgramHostEntity::class,
        DistrictEntity::class,
        TimetableEntity::class,
        GameEntity::class,
        TrackingEntity::class,
    ],
    autoMigrations = [
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5, spec = AppDatabase.AutoMigration4To5::class),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8),
    ],
    version = 8,
    exportSchema = true
)
/**
 * Converters listed at database level apply to every entity and DAO here, letting the list and
 * enum fields of the entities be stored as single columns.
 */
@TypeConverters(
    RelatedArticleListConverter::class,
    ArticleContentListConverter::class,
    ArticleMediaListConverter::class,
    DistrictListConverter::class,
    TrackingTypeConverter::class,
    TrackingStatusConverter::class
)
/**
 * Room builds the implementation of this abstract class; each abstract getter below returns the
 * generated DAO for its tables.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun channelDao(): ChannelDao
    abstract fun eventBannerDao(): EventBannerDao
    abstract fun articleColumnDao(): ArticleColumnDao
    abstract fun articleDao(): ArticleDao
    abstract fun programHostDao(): ProgramHostDao
    abstract fun districtDao(): DistrictDao
    abstract fun timetableDao(): TimetableDao
    abstract fun gameDao(): GameDao
    abstract fun trackingDao(): TrackingDao

    @DeleteTable(tableName = "api_cache")
    @RenameColumn(
        tableName = "timetable",
        fromColumnName = "channel_id",
        toColumnName = "channelId"
    )
    @RenameColumn(
        tableName = "timetable",
        fromColumnName = "display_end_time",
        toColumnName = "displayEndTime"
    )
    @RenameColumn(
        tableName = "timetable",
        fromColumnName = "display_start_time",
        toColumnName = "displayStartTime"
    )
    @RenameColumn(
        tableName = "timetable",
        fromColumnName = "program_id",
        toColumnName = "programId"
    )
    @RenameColumn(
        tableName = "timetable",
        fromColumnName = "program_name",
        toColumnName = "programName"
    )
    @RenameColumn(
        tableName = "timetable",
        fromColumnName = "schedule_date",
        toColumnName = "scheduleDate"
    )
    @RenameColumn(
        tableName = "timetable",
        fromColumnName = "schedule_end_ts",
        toColumnName = "scheduleEndTs"
    )
    @RenameColumn(
        tableName = "timetable",
        fromColumnName = "schedule_start_ts",
        toColumnName = "scheduleStartTs"
    )
    @RenameColumn(
        tableName = "tracking",
        fromColumnName = "create_date",
        toColumnName = "createDate"
    )
    class AutoMigration2To3 : AutoMigrationSpec

    /**
     * Room needs a spec to know that a table gone from the new schema was deleted rather than
     * renamed; with these annotations the generated 4→5 migration drops both tables and their
     * rows.
     */
    @DeleteTable(tableName = "main_page_article_column")
    @DeleteTable(tableName = "main_page_article")
    class AutoMigration4To5 : AutoMigrationSpec

    companion object {
        /**
         * Room runs this migrate only when the object is passed to the database builder; it moves
         * a version 2 database to the version 3 layout that the 3→4 auto migration expects.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // drop outdated version
                db.execSQL("DROP TABLE IF EXISTS `channel`")
                // IF EXISTS lets each drop succeed whether or not the table was ever created on
                // this install.
                db.execSQL("DROP TABLE IF EXISTS `news_category`")
                db.execSQL("DROP TABLE IF EXISTS `news`")
                db.execSQL("DROP TABLE IF EXISTS `news_media`")
                db.execSQL("DROP TABLE IF EXISTS `advertorial`")
                db.execSQL("DROP TABLE IF EXISTS `advertorial_media`")
                // api_cache is dropped here, and version 3 has no replacement table for it.
                db.execSQL("DROP TABLE `api_cache`")
                // create table & rename column name
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `channel` (" +
                            "`channelId` INTEGER NOT NULL, " +
                            "`channelKey` TEXT NOT NULL, " +
                            "`channelName` TEXT NOT NULL, " +
                            "`iconUrl` TEXT NOT NULL, " +
                            "`streamUrl` TEXT NOT NULL, " +
                            "PRIMARY KEY(`channelKey`)" +
                            ")"
                )
                // id has AUTOINCREMENT, so SQLite assigns ids that grow and are not reused after
                // deletes.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `event_banner` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "`adUrl` TEXT NOT NULL, " +
                            "`bannerUrl` TEXT NOT NULL, " +
                            "`eventBannerAction` INTEGER NOT NULL, " +
                            "`eventName` TEXT NOT NULL, " +
                            "`landingUrl` TEXT NOT NULL, " +
                            "`videoBackgroundColor` TEXT NOT NULL, " +
                            "`videoBackgroundImageUrl` TEXT NOT NULL, " +
                            "`youtubeVideoId` TEXT NOT NULL" +
                            ")"
                )
                // This table and main_page_article below exist only in versions 3 and 4; the 4→5
                // spec deletes them.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `main_page_article_column` (" +
                            "`customArticleColumnId` INTEGER NOT NULL, " +
                            "`articleColumnId` INTEGER NOT NULL, " +
                            "`articleColumnName` TEXT NOT NULL, " +
                            "`articleColumnType` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`customArticleColumnId`)" +
                            ")"
                )
                // Unlike article, rows here have their own autoincrement id, so the same articleId
                // may be stored more than once.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `main_page_article` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`customArticleColumnId` INTEGER NOT NULL, " +
                            "`articleId` INTEGER NOT NULL, " +
                            "`articleColumnId` INTEGER NOT NULL, " +
                            "`articleColumnType` INTEGER NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`content` TEXT NOT NULL, " +
                            "`contentId` INTEGER NOT NULL, " +
                            "`contentType` INTEGER NOT NULL, " +
                            "`lastUpdateTs` INTEGER NOT NULL, " +
                            "`scheduleTs` INTEGER NOT NULL, " +
                            "`shareUrl` TEXT NOT NULL, " +
                            "`image` TEXT NOT NULL, " +
                            "`audio` TEXT NOT NULL, " +
                            "`video` TEXT NOT NULL, " +
                            "`programHostId` INTEGER NOT NULL, " +
                            "`programId` INTEGER NOT NULL, " +
                            "`programName` TEXT NOT NULL, " +
                            "`district` TEXT NOT NULL" +
                            ")"
                )
                // categoryId is a TEXT primary key; displayOrder is stored as a column, not
                // implied by row order.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `article_column` (" +
                            "`categoryId` TEXT NOT NULL, " +
                            "`articleColumnName` TEXT NOT NULL, " +
                            "`articleColumnType` INTEGER NOT NULL, " +
                            "`type` TEXT NOT NULL, " +
                            "`sourceUrl` TEXT NOT NULL, " +
                            "`displayOrder` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`categoryId`)" +
                            ")"
                )
                // The composite key allows one article to appear once in each column: articleId 10
                // in columns 1 and 2 is two rows, but a second row for 10 in column 1 breaks the
                // key.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `article` (" +
                            "`articleId` INTEGER NOT NULL, " +
                            "`articleColumnId` INTEGER NOT NULL, " +
                            "`articleColumnType` INTEGER NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`content` TEXT NOT NULL, " +
                            "`contentId` INTEGER NOT NULL, " +
                            "`contentType` INTEGER NOT NULL, " +
                            "`lastUpdateTs` INTEGER NOT NULL, " +
                            "`scheduleTs` INTEGER NOT NULL, " +
                            "`shareUrl` TEXT NOT NULL, " +
                            "`image` TEXT NOT NULL, " +
                            "`audio` TEXT NOT NULL, " +
                            "`video` TEXT NOT NULL, " +
                            "`programHostId` INTEGER NOT NULL, " +
                            "`programId` INTEGER NOT NULL, " +
                            "`programName` TEXT NOT NULL, " +
                            "`district` TEXT NOT NULL, " +
                            "PRIMARY KEY(`articleId`, `articleColumnId`)" +
                            ")"
                )
                // Program hosts are keyed on programHostId, which article rows refer to by value
                // only, with no foreign key declared.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `program_host` (" +
                            "`programHostId` INTEGER NOT NULL, " +
                            "`name` TEXT NOT NULL, " +
                            "`profilePicUrl` TEXT NOT NULL, " +
                            "`displayOrder` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`programHostId`)" +
                            ")"
                )
                // Latitude and longitude are REAL, so district coordinates keep their decimal
                // fraction.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `district` (" +
                            "`districtId` INTEGER NOT NULL, " +
                            "`districtName` TEXT NOT NULL, " +
                            "`latitude` REAL NOT NULL, " +
                            "`longitude` REAL NOT NULL, " +
                            "PRIMARY KEY(`districtId`)" +
                            ")"
                )
                // Columns are renamed by rebuilding: create the new-layout table, copy rows
                // across, drop the old table, then rename the new one into place. The column types
                // and nullability must match the version 3 schema.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_timetable` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "`channelId` INTEGER NOT NULL, " +
                            "`displayEndTime` TEXT NOT NULL, " +
                            "`displayStartTime` TEXT NOT NULL, " +
                            "`programId` INTEGER NOT NULL, " +
                            "`programName` TEXT NOT NULL, " +
                            "`scheduleDate` TEXT NOT NULL, " +
                            "`scheduleEndTs` INTEGER NOT NULL, " +
                            "`scheduleStartTs` INTEGER NOT NULL" +
                            ")"
                )
                // Columns are matched by position, so the two lists must stay in the same order; a
                // row with channel_id 5 and id 12 becomes channelId 5 with id 12 kept.
                db.execSQL(
                    "INSERT INTO `_new_timetable` (" +
                            "`id`,`channelId`,`displayEndTime`,`displayStartTime`," +
                            "`programId`,`programName`,`scheduleDate`," +
                            "`scheduleEndTs`,`scheduleStartTs`" +
                            ") SELECT " +
                            "`id`,`channel_id`,`display_end_time`,`display_start_time`," +
                            "`program_id`,`program_name`,`schedule_date`," +
                            "`schedule_end_ts`,`schedule_start_ts` FROM `timetable`"
                )
                // Dropping the old table only after the copy keeps every row; the rename then
                // gives the rebuilt table the name the entity uses.
                db.execSQL("DROP TABLE `timetable`")
                db.execSQL("ALTER TABLE `_new_timetable` RENAME TO `timetable`")
                // Same rebuild as timetable, here moving create_date to createDate while every
                // other column keeps its name.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_tracking` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`type` INTEGER NOT NULL, " +
                            "`createDate` INTEGER NOT NULL, " +
                            "`content` TEXT NOT NULL, " +
                            "`status` INTEGER NOT NULL" +
                            ")"
                )
                // Copying id explicitly keeps each tracking row's id; type and status stay
                // integers for their converters to read.
                db.execSQL(
                    "INSERT INTO `_new_tracking` (" +
                            "`id`,`type`,`createDate`,`content`,`status`" +
                            ") SELECT " +
                            "`id`,`type`,`create_date`,`content`,`status` FROM `tracking`"
                )
                // The drop must come after the copy above and before the rename, because the
                // rename needs the name tracking to be free.
                db.execSQL("DROP TABLE `tracking`")
                db.execSQL("ALTER TABLE `_new_tracking` RENAME TO `tracking`")
            }
        }
    }
}
