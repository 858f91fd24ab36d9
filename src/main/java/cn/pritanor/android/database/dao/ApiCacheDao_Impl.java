/*
 * Implements ApiCacheDao on top of a RoomDatabase. Inserts go through one insertion adapter built
 * in the constructor, which holds the INSERT OR REPLACE statement and binds an ApiCache's three
 * fields to it. Reads run a pooled query and map each cursor row back to an ApiCache. Both methods
 * refuse to run inside a suspending transaction, and each frees its statement or cursor in a
 * finally block.
 */
package cn.pritanor.android.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.pritanor.android.database.entity.ApiCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiCacheDao_Impl implements ApiCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiCache> __insertionAdapterOfApiCache;

  public ApiCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiCache = new EntityInsertionAdapter<ApiCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `api_cache` (`url`,`json`,`restful`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiCache value) {
        // A null url or json is bound as SQL NULL instead of going through bindString; restful is
        // bound with bindLong and no null check.
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.json == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.json);
        }
        stmt.bindLong(3, value.restful);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final ApiCache apiCache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs in its own transaction, so the write is committed only if setTransactionSuccessful is
      // reached; an exception skips that call and endTransaction rolls the write back.
      final long _result = __insertionAdapterOfApiCache.insertAndReturnId(apiCache);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ApiCache> getAll() {
    final String _sql = "SELECT * FROM api_cache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfRestful = CursorUtil.getColumnIndexOrThrow(_cursor, "restful");
      final List<ApiCache> _result = new ArrayList<ApiCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiCache _item;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpJson;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmpJson = null;
        } else {
          _tmpJson = _cursor.getString(_cursorIndexOfJson);
        }
        // The constructor takes only url and json, so restful is assigned afterwards from its own
        // column.
        _item = new ApiCache(_tmpUrl,_tmpJson);
        _item.restful = _cursor.getInt(_cursorIndexOfRestful);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query here keeps both from leaking even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
