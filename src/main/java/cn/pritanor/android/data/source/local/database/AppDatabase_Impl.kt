/*
 * Defines the concrete Room database for this package: it builds nine tables, checks their on-disk
 * shape when the database is opened, and hands out one DAO object per table family. Room calls
 * createOpenDelegate to get the callbacks it runs around opening: createAllTables on a fresh file,
 * the listed auto-migrations plus the onPreMigrate and onPostMigrate hooks when the stored version
 * is older, then onValidateSchema and onOpen. The same nine table names appear in the invalidation
 * tracker, the create and drop statements, the validation and clearAllTables, so adding or
 * renaming a table means editing every one of those lists together. DAOs are built lazily against
 * this instance and cached for its lifetime.
 */
package cn.pritanor.android.data.source.local.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import cn.pritanor.android.data.source.local.database.dao.ArticleColumnDao
import cn.pritanor.android.data.source.local.database.dao.ArticleColumnDao_Impl
import cn.pritanor.android.data.source.local.database.dao.ArticleDao
import cn.pritanor.android.data.source.local.database.dao.ArticleDao_Impl
import cn.pritanor.android.data.source.local.database.dao.ChannelDao
import cn.pritanor.android.data.source.local.database.dao.ChannelDao_Impl
import cn.pritanor.android.data.source.local.database.dao.DistrictDao
import cn.pritanor.android.data.source.local.database.dao.DistrictDao_Impl
import cn.pritanor.android.data.source.local.database.dao.EventBannerDao
import cn.pritanor.android.data.source.local.database.dao.EventBannerDao_Impl
import cn.pritanor.android.data.source.local.database.dao.GameDao
import cn.pritanor.android.data.source.local.database.dao.GameDao_Impl
import cn.pritanor.android.data.source.local.database.dao.ProgramHostDao
import cn.pritanor.android.data.source.local.database.dao.ProgramHostDao_Impl
import cn.pritanor.android.data.source.local.database.dao.TimetableDao
import cn.pritanor.android.data.source.local.database.dao.TimetableDao_Impl
import cn.pritanor.android.data.source.local.database.dao.TrackingDao
import cn.pritanor.android.data.source.local.database.dao.TrackingDao_Impl

import kotlin.reflect.KClass

/**
 * Subclass of AppDatabase that Room instantiates; it supplies every abstract DAO accessor and the
 * schema callbacks, and holds no state beyond the nine lazy DAO holders.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is created on first use and then reused, because Kotlin's default lazy is
   * synchronized and stores a single value per instance. Passing this ties the DAO to this
   * database's connections and invalidation tracker.
   */
  private val _channelDao: Lazy<ChannelDao> = lazy {
    ChannelDao_Impl(this)
  }

  private val _eventBannerDao: Lazy<EventBannerDao> = lazy {
    EventBannerDao_Impl(this)
  }

  private val _articleColumnDao: Lazy<ArticleColumnDao> = lazy {
    ArticleColumnDao_Impl(this)
  }

  private val _articleDao: Lazy<ArticleDao> = lazy {
    ArticleDao_Impl(this)
  }

  private val _programHostDao: Lazy<ProgramHostDao> = lazy {
    ProgramHostDao_Impl(this)
  }

  private val _districtDao: Lazy<DistrictDao> = lazy {
    DistrictDao_Impl(this)
  }

  private val _timetableDao: Lazy<TimetableDao> = lazy {
    TimetableDao_Impl(this)
  }

  private val _gameDao: Lazy<GameDao> = lazy {
    GameDao_Impl(this)
  }

  private val _trackingDao: Lazy<TrackingDao> = lazy {
    TrackingDao_Impl(this)
  }

  /**
   * Tells Room which tables to watch so observable queries re-run after writes; a table left out
   * of this list would never notify its observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty here because no table has full-text shadow tables and no database views
    // are declared.
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    // The table names passed here must match the names in the CREATE statements exactly, since the
    // tracker installs change triggers by name.
    return InvalidationTracker(
      this,
      shadowTablesMap,
      viewTables,
      "channel",
      "event_banner",
      "article_column",
      "article",
      "program_host",
      "district",
      "timetable",
      "game",
      "tracking"
    )
  }

  /**
   * Builds the delegate Room consults when opening the file; its version and hashes decide whether
   * the file is created, migrated or rejected.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version this code expects, and each auto-migration below
    // ends at version 8 or feeds into one that does. The first string is the identity hash that
    // createAllTables writes into room_master_table, and Room compares it with the stored value on
    // open.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(8,
        "b220a19256c2d3fc46d7e3a16fd3a477", "c255eba0db7efe6099864b12227fde2c") {
      // Runs only for a brand new database file, so it must produce exactly the schema that
      // onValidateSchema later expects; IF NOT EXISTS keeps a repeated call from failing on tables
      // already present.
      public override fun createAllTables(connection: SQLiteConnection) {
        // channel is keyed by channelKey, not by channelId, so two rows may share a channelId but
        // never a key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`channelId` INTEGER NOT NULL, `channelKey` TEXT NOT NULL, `channelName` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, PRIMARY KEY(`channelKey`))")
        // Unlike tracking, this id column is declared without NOT NULL, which is why its
        // validation entry has notNull set to false.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `event_banner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `adUrl` TEXT NOT NULL, `bannerUrl` TEXT NOT NULL, `eventBannerAction` INTEGER NOT NULL, `eventName` TEXT NOT NULL, `landingUrl` TEXT NOT NULL, `videoBackgroundColor` TEXT NOT NULL, `videoBackgroundImageUrl` TEXT NOT NULL, `youtubeVideoId` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `article_column` (`categoryId` TEXT NOT NULL, `articleColumnName` TEXT NOT NULL, `articleColumnType` INTEGER NOT NULL, `type` TEXT NOT NULL, `sourceUrl` TEXT NOT NULL, `displayOrder` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))")
        // article has a two-column primary key, so one articleId may appear once under each
        // articleColumnId. The DEFAULT clauses fill old rows when columns are added during
        // migration, and their exact text is repeated in the validation entries below.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `article` (`articleId` INTEGER NOT NULL, `articleColumnId` INTEGER NOT NULL, `articleColumnType` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `highlight` INTEGER NOT NULL DEFAULT 0, `lastUpdateTs` INTEGER NOT NULL, `scheduleTs` INTEGER NOT NULL, `shareUrl` TEXT NOT NULL, `image` TEXT NOT NULL, `audio` TEXT NOT NULL, `video` TEXT NOT NULL, `programHostId` INTEGER NOT NULL, `programId` INTEGER NOT NULL, `programName` TEXT NOT NULL, `district` TEXT NOT NULL, `articleContent` TEXT NOT NULL DEFAULT '[]', `articleTemplateId` INTEGER NOT NULL DEFAULT 1, `thumbnail` TEXT NOT NULL DEFAULT '', `relatedArticle` TEXT NOT NULL DEFAULT '[]', `author` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`articleId`, `articleColumnId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `program_host` (`programHostId` INTEGER NOT NULL, `name` TEXT NOT NULL, `profilePicUrl` TEXT NOT NULL, `displayOrder` INTEGER NOT NULL, PRIMARY KEY(`programHostId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `district` (`districtId` INTEGER NOT NULL, `districtName` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`districtId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `timetable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `channelId` INTEGER NOT NULL, `displayEndTime` TEXT NOT NULL, `displayStartTime` TEXT NOT NULL, `programId` INTEGER NOT NULL, `programName` TEXT NOT NULL, `scheduleDate` TEXT NOT NULL, `scheduleEndTs` INTEGER NOT NULL, `scheduleStartTs` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `game` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameName` TEXT NOT NULL, `gameNameChi` TEXT NOT NULL DEFAULT '', `gameNameEng` TEXT NOT NULL DEFAULT '', `gameUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `providerLogo` TEXT NOT NULL DEFAULT '')")
        // The only AUTOINCREMENT key declared NOT NULL, which its validation entry mirrors with
        // notNull true.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tracking` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `content` TEXT NOT NULL, `status` INTEGER NOT NULL)")
        // room_master_table holds the identity hash that Room reads back on later opens to detect
        // a schema that does not match this code.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row with this id, so calling this again overwrites the
        // hash rather than adding another row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b220a19256c2d3fc46d7e3a16fd3a477')")
      }

      // Removes every entity table but not room_master_table; Room uses it for destructive
      // fallback, after which createAllTables rebuilds the schema.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `channel`")
        connection.execSQL("DROP TABLE IF EXISTS `event_banner`")
        connection.execSQL("DROP TABLE IF EXISTS `article_column`")
        connection.execSQL("DROP TABLE IF EXISTS `article`")
        connection.execSQL("DROP TABLE IF EXISTS `program_host`")
        connection.execSQL("DROP TABLE IF EXISTS `district`")
        connection.execSQL("DROP TABLE IF EXISTS `timetable`")
        connection.execSQL("DROP TABLE IF EXISTS `game`")
        connection.execSQL("DROP TABLE IF EXISTS `tracking`")
      }

      // Nothing extra runs on first creation beyond createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on the connection that has just been opened; without this call the
      // tracker has no triggers and observers would never hear about writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Clears full-text sync triggers before a migration alters tables; with no full-text tables
      // declared here it has nothing to remove.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // No extra work runs after migrations finish.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares each table's real shape with the shape this code expects and returns on the first
      // mismatch, so later tables go unchecked once one fails. Returning false makes Room refuse
      // to open the database and report the message built here.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // The TableInfo.Column arguments are name, declared type, not-null flag, position in the
        // primary key (0 when the column is not in it), default value as SQL text, and origin;
        // every one of them takes part in the equality check below.
        val _columnsChannel: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChannel.put("channelId", TableInfo.Column("channelId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // channelKey is primary key position 1 and channelId is 0, matching PRIMARY
        // KEY(channelKey) in the CREATE statement.
        _columnsChannel.put("channelKey", TableInfo.Column("channelKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("channelName", TableInfo.Column("channelName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChannel.put("streamUrl", TableInfo.Column("streamUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // These sets stay empty because no table declares foreign keys or indices; an index added
        // to the DDL without a matching entry here would fail validation.
        val _foreignKeysChannel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChannel: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChannel: TableInfo = TableInfo("channel", _columnsChannel, _foreignKeysChannel,
            _indicesChannel)
        // read queries the live database for this table's columns, keys and indices so the two
        // descriptions can be compared.
        val _existingChannel: TableInfo = read(connection, "channel")
        // A mismatch in any column attribute, such as a missing DEFAULT or a different not-null
        // flag, makes the two infos unequal.
        if (!_infoChannel.equals(_existingChannel)) {
          // The message lists the table, the entity class, the expected shape and the found shape,
          // so a failing open shows exactly which attribute differs.
          return RoomOpenDelegate.ValidationResult(false, """
              |channel(cn.pritanor.android.data.source.local.database.entity.ChannelEntity).
              | Expected:
              |""".trimMargin() + _infoChannel + """
              |
              | Found:
              |""".trimMargin() + _existingChannel)
        }
        // The event_banner id has notNull false and primary key position 1, matching its DDL,
        // which declares AUTOINCREMENT without NOT NULL.
        val _columnsEventBanner: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEventBanner.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventBanner.put("adUrl", TableInfo.Column("adUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventBanner.put("bannerUrl", TableInfo.Column("bannerUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventBanner.put("eventBannerAction",
            TableInfo.Column("eventBannerAction", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventBanner.put("eventName", TableInfo.Column("eventName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventBanner.put("landingUrl", TableInfo.Column("landingUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventBanner.put("videoBackgroundColor",
            TableInfo.Column("videoBackgroundColor", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventBanner.put("videoBackgroundImageUrl",
            TableInfo.Column("videoBackgroundImageUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventBanner.put("youtubeVideoId", TableInfo.Column("youtubeVideoId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEventBanner: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEventBanner: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEventBanner: TableInfo = TableInfo("event_banner", _columnsEventBanner,
            _foreignKeysEventBanner, _indicesEventBanner)
        val _existingEventBanner: TableInfo = read(connection, "event_banner")
        if (!_infoEventBanner.equals(_existingEventBanner)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |event_banner(cn.pritanor.android.data.source.local.database.entity.EventBannerEntity).
              | Expected:
              |""".trimMargin() + _infoEventBanner + """
              |
              | Found:
              |""".trimMargin() + _existingEventBanner)
        }
        // article_column is keyed by the TEXT column categoryId, so it is the only column given
        // primary key position 1 here.
        val _columnsArticleColumn: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsArticleColumn.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticleColumn.put("articleColumnName",
            TableInfo.Column("articleColumnName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticleColumn.put("articleColumnType",
            TableInfo.Column("articleColumnType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticleColumn.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticleColumn.put("sourceUrl", TableInfo.Column("sourceUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticleColumn.put("displayOrder", TableInfo.Column("displayOrder", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysArticleColumn: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesArticleColumn: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoArticleColumn: TableInfo = TableInfo("article_column", _columnsArticleColumn,
            _foreignKeysArticleColumn, _indicesArticleColumn)
        val _existingArticleColumn: TableInfo = read(connection, "article_column")
        if (!_infoArticleColumn.equals(_existingArticleColumn)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |article_column(cn.pritanor.android.data.source.local.database.entity.ArticleColumnEntity).
              | Expected:
              |""".trimMargin() + _infoArticleColumn + """
              |
              | Found:
              |""".trimMargin() + _existingArticleColumn)
        }
        // article columns must match the CREATE statement one for one, including the five columns
        // that carry default values.
        val _columnsArticle: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsArticle.put("articleId", TableInfo.Column("articleId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Positions 1 for articleId and 2 for articleColumnId encode the order inside PRIMARY
        // KEY(articleId, articleColumnId); swapping them in either place breaks validation.
        _columnsArticle.put("articleColumnId", TableInfo.Column("articleColumnId", "INTEGER", true,
            2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("articleColumnType",
            TableInfo.Column("articleColumnType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("contentId", TableInfo.Column("contentId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("contentType", TableInfo.Column("contentType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Defaults are compared as SQL text, so "0" here must match DEFAULT 0 in the DDL; quoted
        // text defaults keep their quotes, as in "'[]'" below.
        _columnsArticle.put("highlight", TableInfo.Column("highlight", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("lastUpdateTs", TableInfo.Column("lastUpdateTs", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("scheduleTs", TableInfo.Column("scheduleTs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("shareUrl", TableInfo.Column("shareUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("image", TableInfo.Column("image", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("audio", TableInfo.Column("audio", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("video", TableInfo.Column("video", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("programHostId", TableInfo.Column("programHostId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("programId", TableInfo.Column("programId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("programName", TableInfo.Column("programName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("district", TableInfo.Column("district", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // articleContent and relatedArticle both default to the two-character text [] and must
        // keep the inner single quotes to match DEFAULT '[]'.
        _columnsArticle.put("articleContent", TableInfo.Column("articleContent", "TEXT", true, 0,
            "'[]'", TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("articleTemplateId", TableInfo.Column("articleTemplateId", "INTEGER",
            true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("relatedArticle", TableInfo.Column("relatedArticle", "TEXT", true, 0,
            "'[]'", TableInfo.CREATED_FROM_ENTITY))
        _columnsArticle.put("author", TableInfo.Column("author", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysArticle: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesArticle: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoArticle: TableInfo = TableInfo("article", _columnsArticle, _foreignKeysArticle,
            _indicesArticle)
        val _existingArticle: TableInfo = read(connection, "article")
        if (!_infoArticle.equals(_existingArticle)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |article(cn.pritanor.android.data.source.local.database.entity.ArticleEntity).
              | Expected:
              |""".trimMargin() + _infoArticle + """
              |
              | Found:
              |""".trimMargin() + _existingArticle)
        }
        val _columnsProgramHost: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgramHost.put("programHostId", TableInfo.Column("programHostId", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramHost.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramHost.put("profilePicUrl", TableInfo.Column("profilePicUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramHost.put("displayOrder", TableInfo.Column("displayOrder", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgramHost: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProgramHost: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProgramHost: TableInfo = TableInfo("program_host", _columnsProgramHost,
            _foreignKeysProgramHost, _indicesProgramHost)
        val _existingProgramHost: TableInfo = read(connection, "program_host")
        if (!_infoProgramHost.equals(_existingProgramHost)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |program_host(cn.pritanor.android.data.source.local.database.entity.ProgramHostEntity).
              | Expected:
              |""".trimMargin() + _infoProgramHost + """
              |
              | Found:
              |""".trimMargin() + _existingProgramHost)
        }
        val _columnsDistrict: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDistrict.put("districtId", TableInfo.Column("districtId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistrict.put("districtName", TableInfo.Column("districtName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistrict.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDistrict.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDistrict: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDistrict: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDistrict: TableInfo = TableInfo("district", _columnsDistrict, _foreignKeysDistrict,
            _indicesDistrict)
        val _existingDistrict: TableInfo = read(connection, "district")
        if (!_infoDistrict.equals(_existingDistrict)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |district(cn.pritanor.android.data.source.local.database.entity.DistrictEntity).
              | Expected:
              |""".trimMargin() + _infoDistrict + """
              |
              | Found:
              |""".trimMargin() + _existingDistrict)
        }
        val _columnsTimetable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // timetable's id follows the same nullable AUTOINCREMENT pattern as event_banner, so its
        // not-null flag is false.
        _columnsTimetable.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetable.put("channelId", TableInfo.Column("channelId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetable.put("displayEndTime", TableInfo.Column("displayEndTime", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetable.put("displayStartTime", TableInfo.Column("displayStartTime", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetable.put("programId", TableInfo.Column("programId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetable.put("programName", TableInfo.Column("programName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetable.put("scheduleDate", TableInfo.Column("scheduleDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetable.put("scheduleEndTs", TableInfo.Column("scheduleEndTs", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTimetable.put("scheduleStartTs", TableInfo.Column("scheduleStartTs", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTimetable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTimetable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTimetable: TableInfo = TableInfo("timetable", _columnsTimetable,
            _foreignKeysTimetable, _indicesTimetable)
        val _existingTimetable: TableInfo = read(connection, "timetable")
        if (!_infoTimetable.equals(_existingTimetable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |timetable(cn.pritanor.android.data.source.local.database.entity.TimetableEntity).
              | Expected:
              |""".trimMargin() + _infoTimetable + """
              |
              | Found:
              |""".trimMargin() + _existingTimetable)
        }
        val _columnsGame: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // game's id is also a nullable AUTOINCREMENT key, while the three columns with DEFAULT ''
        // carry "''" as their expected default.
        _columnsGame.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGame.put("gameName", TableInfo.Column("gameName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGame.put("gameNameChi", TableInfo.Column("gameNameChi", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGame.put("gameNameEng", TableInfo.Column("gameNameEng", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGame.put("gameUrl", TableInfo.Column("gameUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGame.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGame.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGame.put("providerLogo", TableInfo.Column("providerLogo", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGame: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGame: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGame: TableInfo = TableInfo("game", _columnsGame, _foreignKeysGame, _indicesGame)
        val _existingGame: TableInfo = read(connection, "game")
        if (!_infoGame.equals(_existingGame)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |game(cn.pritanor.android.data.source.local.database.entity.GameEntity).
              | Expected:
              |""".trimMargin() + _infoGame + """
              |
              | Found:
              |""".trimMargin() + _existingGame)
        }
        val _columnsTracking: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // tracking's id is the one integer key checked with notNull true, because its DDL adds NOT
        // NULL after AUTOINCREMENT.
        _columnsTracking.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTracking.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTracking.put("createDate", TableInfo.Column("createDate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTracking.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTracking.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTracking: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTracking: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTracking: TableInfo = TableInfo("tracking", _columnsTracking, _foreignKeysTracking,
            _indicesTracking)
        val _existingTracking: TableInfo = read(connection, "tracking")
        if (!_infoTracking.equals(_existingTracking)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tracking(cn.pritanor.android.data.source.local.database.entity.TrackingEntity).
              | Expected:
              |""".trimMargin() + _infoTracking + """
              |
              | Found:
              |""".trimMargin() + _existingTracking)
        }
        // All nine tables matched, so the database may be opened with a null message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Deletes every row from the listed tables while keeping their structure; the leading false says
   * no foreign keys need handling, which matches the empty foreign-key sets checked during
   * validation.
   */
  public override fun clearAllTables() {
    super.performClear(false, "channel", "event_banner", "article_column", "article",
        "program_host", "district", "timetable", "game", "tracking")
  }

  /**
   * Returns the auto-migrations Room can chain to bring an older file up to version 8; the list
   * starts at 3, so a file at version 1 or 2 gets no path from this list. The passed spec map is
   * not consulted because none of these migrations uses a spec.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out
      AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Each entry advances the schema by one version, and Room runs them in sequence, so a file at
    // version 5 runs 5_6, 6_7 and 7_8.
    _autoMigrations.add(AppDatabase_AutoMigration_3_4_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_4_5_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_5_6_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_6_7_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_7_8_Impl())
    return _autoMigrations
  }

  /**
   * An empty set tells Room that the caller does not need to supply any AutoMigrationSpec instance
   * for the migrations above.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, so Room can check
   * that those converters are available before the DAOs run queries.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each value comes from the DAO implementation's own companion function, so this method holds
    // no converter list of its own.
    _typeConvertersMap.put(ChannelDao::class, ChannelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EventBannerDao::class, EventBannerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ArticleColumnDao::class, ArticleColumnDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ArticleDao::class, ArticleDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProgramHostDao::class, ProgramHostDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DistrictDao::class, DistrictDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TimetableDao::class, TimetableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GameDao::class, GameDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrackingDao::class, TrackingDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Each accessor returns the cached lazy value, so repeated calls on one database give back the
   * same DAO object.
   */
  public override fun channelDao(): ChannelDao = _channelDao.value

  public override fun eventBannerDao(): EventBannerDao = _eventBannerDao.value

  public override fun articleColumnDao(): ArticleColumnDao = _articleColumnDao.value

  public override fun articleDao(): ArticleDao = _articleDao.value

  public override fun programHostDao(): ProgramHostDao = _programHostDao.value

  public override fun districtDao(): DistrictDao = _districtDao.value

  public override fun timetableDao(): TimetableDao = _timetableDao.value

  public override fun gameDao(): GameDao = _gameDao.value

  public override fun trackingDao(): TrackingDao = _trackingDao.value
}
