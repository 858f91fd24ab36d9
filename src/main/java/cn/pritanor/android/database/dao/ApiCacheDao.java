/*
 * Declares Room access to api_cache: an insert that replaces a conflicting row and returns its row
 * id, and a read of every row.
 */
package cn.pritanor.android.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.pritanor.android.database.entity.ApiCache;

import java.util.List;

@Dao
public interface ApiCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ApiCache apiCache);

    @Query("SELECT * FROM api_cache")
    List<ApiCache> getAll();
}
