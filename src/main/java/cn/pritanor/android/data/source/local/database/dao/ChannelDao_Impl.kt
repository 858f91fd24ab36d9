/*
 * Implements the channel DAO on a RoomDatabase by turning each declared query into prepared SQLite
 * statements. Writes run on blocking, writable connections inside a transaction. Reads map rows
 * column by column into ChannelEntity values, and the stream re-runs its query whenever the
 * channel table changes. deleteAndInsertAll opens a suspending transaction and then calls the
 * inherited body, so the blocking delete and insert run inside it. Every statement is closed in a
 * finally block, even when a read throws.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import cn.pritanor.android.data.source.local.database.entity.ChannelEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "ABSTRACT_MEMBER_NOT_IMPLEMENTED")
public class ChannelDao_Impl(
  __db: RoomDatabase,
) : ChannelDao() {
  private val __db: RoomDatabase

  /**
   * Built once per DAO and reused for every insertAll batch, binding one ChannelEntity per
   * inserted row.
   */
  private val __insertAdapterOfChannelEntity: EntityInsertAdapter<ChannelEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfChannelEntity = object : EntityInsertAdapter<ChannelEntity>() {
      // OR REPLACE means a row that clashes with an existing row's key constraint replaces it, so
      // inserting the same channel again overwrites it instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `channel` (`channelId`,`channelKey`,`channelName`,`iconUrl`,`streamUrl`) VALUES (?,?,?,?,?)"

      // Placeholders are 1-based and follow the column order in createQuery, so reordering one
      // without the other stores fields in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
        statement.bindLong(1, entity.channelId.toLong())
        statement.bindText(2, entity.channelKey)
        statement.bindText(3, entity.channelName)
        statement.bindText(4, entity.iconUrl)
        statement.bindText(5, entity.streamUrl)
      }
    }
  }

  /**
   * The flags request a writable connection inside a transaction.
   */
  protected override fun insertAll(channels: List<ChannelEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfChannelEntity.insert(_connection, channels)
  }

  public override fun getChannelsStream(): Flow<List<ChannelEntity>> {
    val _sql: String = "SELECT * FROM channel"
    // The false flag means no transaction is opened, and listing channel makes the flow re-query
    // and emit a fresh full list after any write to that table.
    return createFlow(__db, false, arrayOf("channel")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once per run, and a missing column throws instead
        // of reading the wrong field.
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfChannelKey: Int = getColumnIndexOrThrow(_stmt, "channelKey")
        val _columnIndexOfChannelName: Int = getColumnIndexOrThrow(_stmt, "channelName")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpChannelId: Int
          // The stored 64-bit integer is narrowed to Int, so a value outside Int range keeps only
          // its low 32 bits; for example, 4294967297 becomes 1.
          _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId).toInt()
          val _tmpChannelKey: String
          _tmpChannelKey = _stmt.getText(_columnIndexOfChannelKey)
          val _tmpChannelName: String
          _tmpChannelName = _stmt.getText(_columnIndexOfChannelName)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          _item = ChannelEntity(_tmpChannelId,_tmpChannelKey,_tmpChannelName,_tmpIconUrl,_tmpStreamUrl)
          _result.add(_item)
        }
        // An empty table yields an empty list, not null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChannel(channelKey: String): ChannelEntity? {
    val _sql: String = "SELECT * FROM channel WHERE channelKey = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, channelKey)
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfChannelKey: Int = getColumnIndexOrThrow(_stmt, "channelKey")
        val _columnIndexOfChannelName: Int = getColumnIndexOrThrow(_stmt, "channelName")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _result: ChannelEntity?
        if (_stmt.step()) {
          val _tmpChannelId: Int
          _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId).toInt()
          val _tmpChannelKey: String
          _tmpChannelKey = _stmt.getText(_columnIndexOfChannelKey)
          val _tmpChannelName: String
          _tmpChannelName = _stmt.getText(_columnIndexOfChannelName)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          _result = ChannelEntity(_tmpChannelId,_tmpChannelKey,_tmpChannelName,_tmpIconUrl,_tmpStreamUrl)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getStreamUrl(channelKey: String): String? {
    val _sql: String = "SELECT streamUrl FROM channel WHERE channelKey = ?"
    // Because only one column is selected, streamUrl is read at index 0.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, channelKey)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM channel")
    try {
      // A single step runs the delete, which returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The transaction wraps the inherited body, so the delete and insert commit together or roll
   * back together, and a failed insert leaves the old channels in place.
   */
  public override suspend fun deleteAndInsertAll(channels: List<ChannelEntity>): Unit = performInTransactionSuspending(__db) {
    super@ChannelDao_Impl.deleteAndInsertAll(channels)
  }

  public companion object {
    /**
     * No type converters are needed, since every field maps to a plain SQLite integer or text
     * value.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
