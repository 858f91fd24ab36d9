/*
 * Maps the timetable table to TimetableEntity rows and back: writes go through one insert adapter,
 * and reads prepare a SQL statement, bind the arguments and copy each result row into a new
 * entity. Bulk writes run on a blocking, writable connection inside a transaction. Reads either
 * return once from a suspending, read-only connection or come back as a Flow that runs the query
 * again whenever the timetable table changes. deleteAndInsertAll hands its work to the parent
 * class but wraps it in a single transaction, so those writes commit or roll back together.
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
import cn.pritanor.android.data.source.local.database.entity.TimetableEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class TimetableDao_Impl(
  __db: RoomDatabase,
) : TimetableDao() {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertAll call, so the INSERT text and the bind order
   * are fixed for this DAO's lifetime.
   */
  private val __insertAdapterOfTimetableEntity: EntityInsertAdapter<TimetableEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTimetableEntity = object : EntityInsertAdapter<TimetableEntity>() {
      // With OR REPLACE, a row that clashes with an existing key or unique constraint replaces the
      // old row instead of failing, so inserting the same timetable again overwrites it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `timetable` (`id`,`channelId`,`displayEndTime`,`displayStartTime`,`programId`,`programName`,`scheduleDate`,`scheduleEndTs`,`scheduleStartTs`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholder positions are 1-based and follow the column list in createQuery, so a new
      // column needs a matching change in both places.
      protected override fun bind(statement: SQLiteStatement, entity: TimetableEntity) {
        val _tmpId: Int? = entity.id
        // id is nullable, so a missing id is bound as SQL NULL and the table definition decides
        // the key; otherwise the Int is widened to Long for binding.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        statement.bindLong(2, entity.channelId.toLong())
        statement.bindText(3, entity.displayEndTime)
        statement.bindText(4, entity.displayStartTime)
        statement.bindLong(5, entity.programId.toLong())
        statement.bindText(6, entity.programName)
        statement.bindText(7, entity.scheduleDate)
        statement.bindLong(8, entity.scheduleEndTs.toLong())
        statement.bindLong(9, entity.scheduleStartTs.toLong())
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction and blocks the calling thread, so the whole
   * list is written or none of it is; an empty list writes nothing.
   */
  protected override fun insertAll(timetables: List<TimetableEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfTimetableEntity.insert(_connection, timetables)
  }

  /**
   * Removes every row for all channels and dates; the statement is closed in finally even if step
   * throws.
   */
  protected override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM timetable")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the parent's implementation inside one transaction, so a failure partway through rolls
   * back the delete as well as any inserts.
   */
  override suspend fun deleteAndInsertAll(timetables: List<TimetableEntity>): Unit = performInTransactionSuspending(__db) {
    super@TimetableDao_Impl.deleteAndInsertAll(timetables)
  }

  /**
   * Rows for one channel and one date, ordered by start timestamp so they come out in schedule
   * order.
   */
  override fun getTimetablesStream(channelId: Int, scheduleDate: String): Flow<List<TimetableEntity>> {
    val _sql: String = "SELECT * FROM timetable WHERE channelId = ? AND scheduleDate = ? ORDER BY scheduleStartTs ASC"
    // Watches the timetable table: every write to it, including deleteAll and insertAll, re-runs
    // this block and emits a new list, which may be empty.
    return createFlow(__db, false, arrayOf("timetable")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, channelId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, scheduleDate)
        // Columns are looked up by name because SELECT * has no fixed column order; a missing
        // column throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfDisplayEndTime: Int = getColumnIndexOrThrow(_stmt, "displayEndTime")
        val _columnIndexOfDisplayStartTime: Int = getColumnIndexOrThrow(_stmt, "displayStartTime")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfProgramName: Int = getColumnIndexOrThrow(_stmt, "programName")
        val _columnIndexOfScheduleDate: Int = getColumnIndexOrThrow(_stmt, "scheduleDate")
        val _columnIndexOfScheduleEndTs: Int = getColumnIndexOrThrow(_stmt, "scheduleEndTs")
        val _columnIndexOfScheduleStartTs: Int = getColumnIndexOrThrow(_stmt, "scheduleStartTs")
        val _result: MutableList<TimetableEntity> = mutableListOf()
        // Each step moves to the next matching row and returns false once the rows run out, so no
        // match gives an empty list, not null.
        while (_stmt.step()) {
          val _item: TimetableEntity
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            // Integers come back as Long and are narrowed to the entity's Int fields with toInt.
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpChannelId: Int
          _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId).toInt()
          val _tmpDisplayEndTime: String
          _tmpDisplayEndTime = _stmt.getText(_columnIndexOfDisplayEndTime)
          val _tmpDisplayStartTime: String
          _tmpDisplayStartTime = _stmt.getText(_columnIndexOfDisplayStartTime)
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          val _tmpProgramName: String
          _tmpProgramName = _stmt.getText(_columnIndexOfProgramName)
          val _tmpScheduleDate: String
          _tmpScheduleDate = _stmt.getText(_columnIndexOfScheduleDate)
          val _tmpScheduleEndTs: Int
          _tmpScheduleEndTs = _stmt.getLong(_columnIndexOfScheduleEndTs).toInt()
          val _tmpScheduleStartTs: Int
          _tmpScheduleStartTs = _stmt.getLong(_columnIndexOfScheduleStartTs).toInt()
          // Arguments follow the TimetableEntity constructor order, which differs from the column
          // order in the result.
          _item = TimetableEntity(_tmpId,_tmpChannelId,_tmpDisplayEndTime,_tmpDisplayStartTime,_tmpProgramId,_tmpProgramName,_tmpScheduleDate,_tmpScheduleEndTs,_tmpScheduleStartTs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists each date that has rows for the channel once, sorted as text, and emits the list again
   * after every change to the timetable table.
   */
  override fun getScheduleDatesStream(channelId: Int): Flow<List<String>> {
    val _sql: String = "SELECT DISTINCT(scheduleDate) FROM timetable WHERE channelId = ? ORDER BY scheduleDate ASC"
    return createFlow(__db, false, arrayOf("timetable")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, channelId.toLong())
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // The query returns a single column, so it is read by index 0 and not by name.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same query and mapping as getTimetablesStream, but it returns one snapshot from a read-only
   * connection with no transaction and does not watch for changes.
   */
  override suspend fun getTimetables(channelId: Int, scheduleDate: String): List<TimetableEntity> {
    val _sql: String = "SELECT * FROM timetable WHERE channelId = ? AND scheduleDate = ? ORDER BY scheduleStartTs ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, channelId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, scheduleDate)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfDisplayEndTime: Int = getColumnIndexOrThrow(_stmt, "displayEndTime")
        val _columnIndexOfDisplayStartTime: Int = getColumnIndexOrThrow(_stmt, "displayStartTime")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfProgramName: Int = getColumnIndexOrThrow(_stmt, "programName")
        val _columnIndexOfScheduleDate: Int = getColumnIndexOrThrow(_stmt, "scheduleDate")
        val _columnIndexOfScheduleEndTs: Int = getColumnIndexOrThrow(_stmt, "scheduleEndTs")
        val _columnIndexOfScheduleStartTs: Int = getColumnIndexOrThrow(_stmt, "scheduleStartTs")
        val _result: MutableList<TimetableEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TimetableEntity
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpChannelId: Int
          _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId).toInt()
          val _tmpDisplayEndTime: String
          _tmpDisplayEndTime = _stmt.getText(_columnIndexOfDisplayEndTime)
          val _tmpDisplayStartTime: String
          _tmpDisplayStartTime = _stmt.getText(_columnIndexOfDisplayStartTime)
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          val _tmpProgramName: String
          _tmpProgramName = _stmt.getText(_columnIndexOfProgramName)
          val _tmpScheduleDate: String
          _tmpScheduleDate = _stmt.getText(_columnIndexOfScheduleDate)
          val _tmpScheduleEndTs: Int
          _tmpScheduleEndTs = _stmt.getLong(_columnIndexOfScheduleEndTs).toInt()
          val _tmpScheduleStartTs: Int
          _tmpScheduleStartTs = _stmt.getLong(_columnIndexOfScheduleStartTs).toInt()
          _item = TimetableEntity(_tmpId,_tmpChannelId,_tmpDisplayEndTime,_tmpDisplayStartTime,_tmpProgramId,_tmpProgramName,_tmpScheduleDate,_tmpScheduleEndTs,_tmpScheduleStartTs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun getTimetable(channelId: Int, timestamp: Long): TimetableEntity? {
    // Matches the half-open range start <= timestamp < end; for example, with start 100 and end
    // 200, a timestamp of 200 misses this row and matches a row that starts at 200.
    val _sql: String = " SELECT * FROM timetable WHERE channelId = ? AND ? >= scheduleStartTs AND ? < scheduleEndTs"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, channelId.toLong())
        _argIndex = 2
        // The same timestamp is bound twice, once for each placeholder in the range test.
        _stmt.bindLong(_argIndex, timestamp)
        _argIndex = 3
        _stmt.bindLong(_argIndex, timestamp)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfDisplayEndTime: Int = getColumnIndexOrThrow(_stmt, "displayEndTime")
        val _columnIndexOfDisplayStartTime: Int = getColumnIndexOrThrow(_stmt, "displayStartTime")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfProgramName: Int = getColumnIndexOrThrow(_stmt, "programName")
        val _columnIndexOfScheduleDate: Int = getColumnIndexOrThrow(_stmt, "scheduleDate")
        val _columnIndexOfScheduleEndTs: Int = getColumnIndexOrThrow(_stmt, "scheduleEndTs")
        val _columnIndexOfScheduleStartTs: Int = getColumnIndexOrThrow(_stmt, "scheduleStartTs")
        val _result: TimetableEntity?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpChannelId: Int
          _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId).toInt()
          val _tmpDisplayEndTime: String
          _tmpDisplayEndTime = _stmt.getText(_columnIndexOfDisplayEndTime)
          val _tmpDisplayStartTime: String
          _tmpDisplayStartTime = _stmt.getText(_columnIndexOfDisplayStartTime)
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          val _tmpProgramName: String
          _tmpProgramName = _stmt.getText(_columnIndexOfProgramName)
          val _tmpScheduleDate: String
          _tmpScheduleDate = _stmt.getText(_columnIndexOfScheduleDate)
          val _tmpScheduleEndTs: Int
          _tmpScheduleEndTs = _stmt.getLong(_columnIndexOfScheduleEndTs).toInt()
          val _tmpScheduleStartTs: Int
          _tmpScheduleStartTs = _stmt.getLong(_columnIndexOfScheduleStartTs).toInt()
          _result = TimetableEntity(_tmpId,_tmpChannelId,_tmpDisplayEndTime,_tmpDisplayStartTime,_tmpProgramId,_tmpProgramName,_tmpScheduleDate,_tmpScheduleEndTs,_tmpScheduleStartTs)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, so this DAO asks for no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
