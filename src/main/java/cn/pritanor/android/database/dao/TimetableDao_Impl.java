/*
 * Implements TimetableDao against a RoomDatabase. The constructor builds two reusable statements:
 * an INSERT OR ABORT adapter that binds all nine Timetable columns, and a shared DELETE. insertAll
 * and deleteAll run these inside their own transactions. The three loaders bind the channel id,
 * and the date where given, into a pooled query, walk the cursor row by row into new objects, and
 * close the cursor and release the query in finally. updateAll wraps the parent's
 * delete-then-insert in an outer transaction so the two inner transactions commit or roll back
 * together.
 */
package cn.pritanor.android.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.pritanor.android.database.entity.Timetable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimetableDao_Impl extends TimetableDao {
  private final RoomDatabase __db;

  // Holds the prepared insert for Timetable rows; it is created once per DAO and reused by every
  // insertAll call.
  private final EntityInsertionAdapter<Timetable> __insertionAdapterOfTimetable;

  // Shared DELETE statement; each acquire must be paired with a release so the compiled statement
  // can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TimetableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimetable = new EntityInsertionAdapter<Timetable>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a uniqueness constraint makes the statement throw
        // instead of replacing or skipping that row.
        return "INSERT OR ABORT INTO `timetable` (`id`,`channel_id`,`display_end_time`,`display_start_time`,`program_id`,`program_name`,`schedule_date`,`schedule_end_ts`,`schedule_start_ts`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Timetable value) {
        // Nullable text and id fields bind SQL NULL when null; the order of binds must match the
        // column list above, positions 1 to 9.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        // channelId, programId and both timestamps are bound with bindLong and no null check,
        // unlike the nullable fields.
        stmt.bindLong(2, value.channelId);
        if (value.displayEndTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.displayEndTime);
        }
        if (value.displayStartTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.displayStartTime);
        }
        stmt.bindLong(5, value.programId);
        if (value.programName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.programName);
        }
        if (value.scheduleDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.scheduleDate);
        }
        stmt.bindLong(8, value.scheduleEndTs);
        stmt.bindLong(9, value.scheduleStartTs);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM timetable";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<Timetable> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If an element throws partway, say the third of five, setTransactionSuccessful is skipped
      // and endTransaction rolls back the two rows already inserted.
      __insertionAdapterOfTimetable.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so the shared instance is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, whatever its channel or date.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Timetable> loadAllBy(int channelId) {
    // Rows come back sorted by schedule_start_ts ascending, across every schedule date the channel
    // has.
    final String _sql = "SELECT * FROM timetable WHERE channel_id = ? ORDER BY schedule_start_ts ASC";
    // The 1 is the number of bind arguments; release in finally returns the query to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfDisplayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_end_time");
      final int _cursorIndexOfDisplayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_start_time");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program_name");
      final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_date");
      final int _cursorIndexOfScheduleEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_end_ts");
      final int _cursorIndexOfScheduleStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_start_ts");
      // The list is presized to the cursor's row count; a channel with no rows yields an empty
      // list, not null.
      final List<Timetable> _result = new ArrayList<Timetable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Timetable _item;
        _item = new Timetable();
        // id is checked with isNull first, so a NULL id stays null instead of being read as a
        // number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.channelId = _cursor.getInt(_cursorIndexOfChannelId);
        if (_cursor.isNull(_cursorIndexOfDisplayEndTime)) {
          _item.displayEndTime = null;
        } else {
          _item.displayEndTime = _cursor.getString(_cursorIndexOfDisplayEndTime);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayStartTime)) {
          _item.displayStartTime = null;
        } else {
          _item.displayStartTime = _cursor.getString(_cursorIndexOfDisplayStartTime);
        }
        _item.programId = _cursor.getInt(_cursorIndexOfProgramId);
        if (_cursor.isNull(_cursorIndexOfProgramName)) {
          _item.programName = null;
        } else {
          _item.programName = _cursor.getString(_cursorIndexOfProgramName);
        }
        if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
          _item.scheduleDate = null;
        } else {
          _item.scheduleDate = _cursor.getString(_cursorIndexOfScheduleDate);
        }
        _item.scheduleEndTs = _cursor.getInt(_cursorIndexOfScheduleEndTs);
        _item.scheduleStartTs = _cursor.getInt(_cursorIndexOfScheduleStartTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Timetable> loadAllBy(int channelId, String scheduleDate) {
    // Same row mapping as the channel-only loader, narrowed to a single schedule_date.
    final String _sql = "SELECT * FROM timetable WHERE channel_id = ? AND schedule_date = ? ORDER BY schedule_start_ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // A null date binds NULL, and because a comparison with NULL using = is never true in SQL, the
    // result is then an empty list.
    if (scheduleDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scheduleDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfDisplayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_end_time");
      final int _cursorIndexOfDisplayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_start_time");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program_name");
      final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_date");
      final int _cursorIndexOfScheduleEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_end_ts");
      final int _cursorIndexOfScheduleStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_start_ts");
      final List<Timetable> _result = new ArrayList<Timetable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Timetable _item;
        _item = new Timetable();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.channelId = _cursor.getInt(_cursorIndexOfChannelId);
        if (_cursor.isNull(_cursorIndexOfDisplayEndTime)) {
          _item.displayEndTime = null;
        } else {
          _item.displayEndTime = _cursor.getString(_cursorIndexOfDisplayEndTime);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayStartTime)) {
          _item.displayStartTime = null;
        } else {
          _item.displayStartTime = _cursor.getString(_cursorIndexOfDisplayStartTime);
        }
        _item.programId = _cursor.getInt(_cursorIndexOfProgramId);
        if (_cursor.isNull(_cursorIndexOfProgramName)) {
          _item.programName = null;
        } else {
          _item.programName = _cursor.getString(_cursorIndexOfProgramName);
        }
        if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
          _item.scheduleDate = null;
        } else {
          _item.scheduleDate = _cursor.getString(_cursorIndexOfScheduleDate);
        }
        _item.scheduleEndTs = _cursor.getInt(_cursorIndexOfScheduleEndTs);
        _item.scheduleStartTs = _cursor.getInt(_cursorIndexOfScheduleStartTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> loadDateListBy(int channelId) {
    // DISTINCT collapses repeated dates, so a channel with five rows on each of two dates yields
    // two strings, sorted as text ascending.
    final String _sql = "SELECT DISTINCT(schedule_date) FROM timetable WHERE channel_id = ? ORDER BY schedule_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The only result column is read by position 0, since the query selects just schedule_date.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL schedule_date in the table shows up as a single null entry in the list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAll(final List<Timetable> list) {
    // Opens the outer transaction. The begin and end pairs inside deleteAll and insertAll nest in
    // it, so if inserting throws, the delete is rolled back too and the old rows remain.
    __db.beginTransaction();
    try {
      // The parent calls deleteAll and then insertAll, which dispatch back to this class's
      // overrides.
      super.updateAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
