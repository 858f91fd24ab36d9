/*
 * Stores and reads event banner rows in the event_banner table through a Room database. Writes use
 * a prepared INSERT OR REPLACE adapter and a DELETE statement. deleteAndInsertAll runs the base
 * class's delete-then-insert sequence inside one suspending transaction, so the two steps commit
 * together. Reads come as a Flow that re-runs SELECT * and maps each row to an EventBannerEntity
 * whenever event_banner is reported as changed.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.sqlite.SQLiteStatement

import cn.pritanor.android.data.source.local.database.entity.EventBannerEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class EventBannerDao_Impl(
  __db: RoomDatabase,
) : EventBannerDao() {
  private val __db: RoomDatabase

  /**
   * Holds the INSERT text and the per-entity binding; insertAll reuses it for every element of the
   * list.
   */
  private val __insertAdapterOfEventBannerEntity: EntityInsertAdapter<EventBannerEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfEventBannerEntity = object : EntityInsertAdapter<EventBannerEntity>() {
      // OR REPLACE turns a key clash into a replacement instead of a failure, so inserting the
      // same id twice leaves one row with the later values.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `event_banner` (`id`,`adUrl`,`bannerUrl`,`eventBannerAction`,`eventName`,`landingUrl`,`videoBackgroundColor`,`videoBackgroundImageUrl`,`youtubeVideoId`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column order in createQuery. Only id can be bound
      // as NULL; the action code is bound as a long and the rest as text.
      protected override fun bind(statement: SQLiteStatement, entity: EventBannerEntity) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        statement.bindText(2, entity.adUrl)
        statement.bindText(3, entity.bannerUrl)
        statement.bindLong(4, entity.eventBannerAction.toLong())
        statement.bindText(5, entity.eventName)
        statement.bindText(6, entity.landingUrl)
        statement.bindText(7, entity.videoBackgroundColor)
        statement.bindText(8, entity.videoBackgroundImageUrl)
        statement.bindText(9, entity.youtubeVideoId)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction, and the statement is closed in finally
   * even when step throws.
   */
  protected override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM event_banner")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Because the inherited delete and insert share one transaction, a failure in insertAll rolls
   * the delete back. Readers see either the old rows or the new ones, never an empty table in
   * between.
   */
  public override suspend fun deleteAndInsertAll(eventBanners: List<EventBannerEntity>): Unit =
      performInTransactionSuspending(__db) {
    super@EventBannerDao_Impl.deleteAndInsertAll(eventBanners)
  }

  public override fun getEventBannersStream(): Flow<List<EventBannerEntity>> {
    val _sql: String = "SELECT * FROM event_banner"
    // Re-runs the query outside a transaction each time Room reports a write to event_banner, and
    // emits a fresh list each time.
    return createFlow(__db, false, arrayOf("event_banner")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are resolved by name once per run, before any row is stepped, so a missing
        // column throws before mapping starts.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAdUrl: Int = getColumnIndexOrThrow(_stmt, "adUrl")
        val _columnIndexOfBannerUrl: Int = getColumnIndexOrThrow(_stmt, "bannerUrl")
        val _columnIndexOfEventBannerAction: Int = getColumnIndexOrThrow(_stmt,
            "eventBannerAction")
        val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "eventName")
        val _columnIndexOfLandingUrl: Int = getColumnIndexOrThrow(_stmt, "landingUrl")
        val _columnIndexOfVideoBackgroundColor: Int = getColumnIndexOrThrow(_stmt,
            "videoBackgroundColor")
        val _columnIndexOfVideoBackgroundImageUrl: Int = getColumnIndexOrThrow(_stmt,
            "videoBackgroundImageUrl")
        val _columnIndexOfYoutubeVideoId: Int = getColumnIndexOrThrow(_stmt, "youtubeVideoId")
        val _result: MutableList<EventBannerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventBannerEntity
          // A NULL id maps to null; any other value is read as a long and narrowed to Int.
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpAdUrl: String
          _tmpAdUrl = _stmt.getText(_columnIndexOfAdUrl)
          val _tmpBannerUrl: String
          _tmpBannerUrl = _stmt.getText(_columnIndexOfBannerUrl)
          val _tmpEventBannerAction: Int
          _tmpEventBannerAction = _stmt.getLong(_columnIndexOfEventBannerAction).toInt()
          val _tmpEventName: String
          _tmpEventName = _stmt.getText(_columnIndexOfEventName)
          val _tmpLandingUrl: String
          _tmpLandingUrl = _stmt.getText(_columnIndexOfLandingUrl)
          val _tmpVideoBackgroundColor: String
          _tmpVideoBackgroundColor = _stmt.getText(_columnIndexOfVideoBackgroundColor)
          val _tmpVideoBackgroundImageUrl: String
          _tmpVideoBackgroundImageUrl = _stmt.getText(_columnIndexOfVideoBackgroundImageUrl)
          val _tmpYoutubeVideoId: String
          _tmpYoutubeVideoId = _stmt.getText(_columnIndexOfYoutubeVideoId)
          _item = EventBannerEntity(_tmpId,_tmpAdUrl,_tmpBannerUrl,_tmpEventBannerAction,_tmpEventName,_tmpLandingUrl,_tmpVideoBackgroundColor,_tmpVideoBackgroundImageUrl,_tmpYoutubeVideoId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Protected, so it is reached through deleteAndInsertAll and joins its transaction. An empty
   * list inserts nothing.
   */
  protected override fun insertAll(eventBanners: List<EventBannerEntity>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfEventBannerEntity.insert(_connection, eventBanners)
  }

  public companion object {
    /**
     * Empty because every mapped field is an Int or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
