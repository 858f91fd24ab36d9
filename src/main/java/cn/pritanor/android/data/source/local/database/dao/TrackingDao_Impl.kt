/*
 * Implements the `tracking` table's DAO on top of Room's suspending connection helpers. Type and
 * Status values are stored as integers, converted by the two converter fields on every bind and
 * every read. Inserts reuse one insert adapter built at construction. Deletes and updates prepare
 * a statement per call, bind arguments in placeholder order, step once and return the changed-row
 * count. Writes call performSuspending with read-only false and transaction true, the
 * three-argument read the reverse, and the two-argument getTracking runs the parent class's body
 * inside performInTransactionSuspending.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import cn.pritanor.android.data.source.local.database.converter.TrackingStatusConverter
import cn.pritanor.android.data.source.local.database.converter.TrackingTypeConverter
import cn.pritanor.android.data.source.local.database.entity.TrackingEntity
import cn.pritanor.android.data.source.local.database.entity.TrackingEntity.Type
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
class TrackingDao_Impl(
  __db: RoomDatabase
) : TrackingDao() {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertTracking call.
   */
  private val __insertAdapterOfTrackingEntity: EntityInsertAdapter<TrackingEntity>

  /**
   * Created here rather than supplied to Room, which is why getRequiredConverters returns an empty
   * list.
   */
  private val __trackingTypeConverter: TrackingTypeConverter = TrackingTypeConverter()

  private val __trackingStatusConverter: TrackingStatusConverter = TrackingStatusConverter()

  init {
    this.__db = __db
    this.__insertAdapterOfTrackingEntity = object : EntityInsertAdapter<TrackingEntity>() {
      // nullif(?, 0) stores NULL instead of an id of 0, so a fresh entity with id 0 is not written
      // with key 0. OR REPLACE overwrites a conflicting row: inserting another entity with id 7
      // replaces the existing row 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tracking` (`id`,`type`,`createDate`,`content`,`status`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TrackingEntity) {
        // Parameter indexes 1 to 5 must follow the column order in createQuery; a mismatch
        // silently stores values in the wrong columns.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, __trackingTypeConverter.fromTrackingType(entity.type).toLong())
        statement.bindLong(3, entity.createDate)
        statement.bindText(4, entity.content)
        statement.bindLong(5, __trackingStatusConverter.fromTrackingStatus(entity.status).toLong())
      }
    }
  }

  public override suspend fun insertTracking(tracking: TrackingEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTrackingEntity.insert(_connection, tracking)
  }

  protected override suspend
      fun deleteByStatus(status: TrackingEntity.Status): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM tracking WHERE status = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __trackingStatusConverter.fromTrackingStatus(status).toLong())
      _stmt.step()
      // Returns SQLite's count of rows changed by the statement just stepped, so the result is the
      // number of rows deleted, 0 when none match.
      getTotalChangedRows(_connection)
    }
  }

  protected override suspend
      fun getTracking(type: Type, status: TrackingEntity.Status, limit: Int): List<TrackingEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * from tracking WHERE type = ? AND status = ? ORDER BY createDate LIMIT ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, __trackingTypeConverter.fromTrackingType(type).toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, __trackingStatusConverter.fromTrackingStatus(status).toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, limit.toLong())
      // Column positions are resolved once before the loop; a missing column throws instead of
      // reading the wrong field.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "createDate")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _result: MutableList<TrackingEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: TrackingEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpType: Type
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmp_1: Type? = __trackingTypeConverter.toTrackingType(_tmp)
        // An integer the converter cannot map aborts the whole read with IllegalStateException; no
        // partial list is returned.
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'cn.pritanor.android.`data`.source.local.database.entity.TrackingEntity.Type', but it was NULL.")
        } else {
          _tmpType = _tmp_1
        }
        val _tmpCreateDate: Long
        _tmpCreateDate = _stmt.getLong(_columnIndexOfCreateDate)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        val _tmpStatus: TrackingEntity.Status
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfStatus).toInt()
        val _tmp_3: TrackingEntity.Status? = __trackingStatusConverter.toTrackingStatus(_tmp_2)
        if (_tmp_3 == null) {
          error("Expected NON-NULL 'cn.pritanor.android.`data`.source.local.database.entity.TrackingEntity.Status', but it was NULL.")
        } else {
          _tmpStatus = _tmp_3
        }
        _item = TrackingEntity(_tmpId, _tmpType, _tmpCreateDate, _tmpContent, _tmpStatus)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * The SQL depends on the list size, so it is built before entering the connection block.
   */
  protected override suspend fun updateStatus(status: TrackingEntity.Status, trackingIds: List<Int>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tracking SET status = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE id IN (")
    val _inputSize: Int = trackingIds.size
    // One placeholder per id: three ids give "UPDATE tracking SET status = ? WHERE id IN (?,?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, __trackingStatusConverter.fromTrackingStatus(status).toLong())
        // The status occupies parameter 1, so ids bind from 2; with three ids they take 2, 3 and
        // 4.
        _argIndex = 2
        for (_item: Int in trackingIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      }
    }
  }

  /**
   * The comparison is inclusive: a row whose createDate equals date is deleted as well.
   */
  public override suspend fun deleteAllExpiredTracking(date: Long): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM tracking WHERE createDate <= ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, date)
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  public override suspend fun deleteTracking(trackingIds: List<Int>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM tracking WHERE id IN (")
    val _inputSize: Int = trackingIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // With no leading parameter, ids bind from index 1, matching the placeholders appended
        // above.
        for (_item: Int in trackingIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      }
    }
  }

  /**
   * Runs the parent class's own getTracking body inside one transaction, so any writes it makes
   * commit or roll back together.
   */
  public override suspend fun getTracking(type: Type, limit: Int): List<TrackingEntity> = performInTransactionSuspending(__db) {
    super@TrackingDao_Impl.getTracking(type, limit)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
