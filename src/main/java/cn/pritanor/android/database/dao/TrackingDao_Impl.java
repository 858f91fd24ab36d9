/*
 * Room's implementation of TrackingDao over the tracking table. Inserts and deletes go through
 * entity adapters, and the two bulk deletes reuse shared prepared statements. fetchList maps
 * cursor rows back to Tracking objects, and update builds its IN list anew on each call. Every
 * write runs in its own transaction after checking that the thread is not inside a suspending
 * transaction, while fetchListForDispatch wraps the inherited method in one transaction. All calls
 * run synchronously on the calling thread.
 */
package cn.pritanor.android.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.pritanor.android.database.converter.DateConverter;
import cn.pritanor.android.database.entity.Tracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackingDao_Impl extends TrackingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Tracking> __insertionAdapterOfTracking;

  private final EntityDeletionOrUpdateAdapter<Tracking> __deletionAdapterOfTracking;

  private final SharedSQLiteStatement __preparedStmtOfRemoveExpired;

  private final SharedSQLiteStatement __preparedStmtOfRemoveStatus;

  public TrackingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid, while a non-zero
    // id with OR REPLACE overwrites the row holding it; a new Tracking with id 0 may get rowid 8,
    // and a later insert with id 8 replaces that row.
    this.__insertionAdapterOfTracking = new EntityInsertionAdapter<Tracking>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tracking` (`id`,`type`,`create_date`,`content`,`status`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tracking value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.type);
        // The column holds whatever Long DateConverter.fromDate returns, and a null result is
        // written as SQL NULL.
        final Long _tmp = DateConverter.fromDate(value.createDate);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        stmt.bindLong(5, value.status);
      }
    };
    // Matches on id alone, so the entity's other fields play no part, and an id with no row
    // deletes nothing.
    this.__deletionAdapterOfTracking = new EntityDeletionOrUpdateAdapter<Tracking>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tracking` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tracking value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Compiled once and lent out through acquire/release, so repeated removeExpired calls reuse
    // one statement.
    this.__preparedStmtOfRemoveExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tracking WHERE create_date <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tracking WHERE status = ?";
        return _query;
      }
    };
  }

  // Lists no converter classes for Room to supply, as DateConverter is called here through its
  // static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final Tracking tracking) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTracking.insertAndReturnId(tracking);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; an exception from the insert
      // skips that call, so everything rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<Tracking> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity of the list in turn inside one transaction, so all deletions commit or
      // none do; an empty list commits an empty transaction.
      __deletionAdapterOfTracking.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Tracking> fetchListForDispatch(final int type, final int limit) {
    __db.beginTransaction();
    try {
      // The inherited logic runs inside this transaction, so whatever it reads and writes commits
      // or rolls back as one.
      List<Tracking> _result = super.fetchListForDispatch(type, limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeExpired(final long date) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens, and release in the finally block hands
    // the statement back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveExpired.acquire();
    int _argIndex = 1;
    // date is compared with create_date as stored, so it must be in the Long form
    // DateConverter.fromDate writes; rows with a NULL create_date never match, because NULL <= x
    // is not true in SQL.
    _stmt.bindLong(_argIndex, date);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveExpired.release(_stmt);
    }
  }

  @Override
  public void removeStatus(final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveStatus.release(_stmt);
    }
  }

  @Override
  public List<Tracking> fetchList(final int type, final int status, final int limit) {
    final String _sql = "SELECT * FROM tracking WHERE type = ? AND status = ? LIMIT ?";
    // Borrowed from Room's query pool with room for three arguments, and released in the finally
    // block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, so a missing column throws here
      // rather than partway through the rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<Tracking> _result = new ArrayList<Tracking>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tracking _item;
        _item = new Tracking();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        final Long _tmp;
        // A NULL create_date reaches DateConverter.toDate as null, not as 0.
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.createDate = DateConverter.toDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final int status, final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // The number of placeholders follows the list size, so ids [3, 7] give UPDATE tracking SET
    // status = ? WHERE id IN (?,?), with status at index 1 and the ids at 2 and 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE tracking SET status = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, since each list length needs its own SQL.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    for (Integer _item_1 : ids) {
      // A null id binds NULL, and id IN (NULL) matches no row, so that entry updates nothing.
      if (_item_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
