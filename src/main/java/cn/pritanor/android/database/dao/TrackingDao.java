/*
 * Declares Room access to the tracking table and adds a claim step. fetchListForDispatch reads up
 * to limit rows of one type with status 0 and, in the same transaction, sets them to status 1, so
 * the next call skips them. The other methods insert with replace, delete given rows, and purge
 * rows by creation date or by status.
 */
package cn.pritanor.android.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import cn.pritanor.android.database.entity.Tracking;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class TrackingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract public long insert(Tracking tracking);

    @Delete
    abstract public void delete(List<Tracking> list);

    @Query("SELECT * FROM tracking WHERE type = :type AND status = :status LIMIT :limit")
    abstract public List<Tracking> fetchList(int type, int status, int limit);

    @Transaction
    public List<Tracking> fetchListForDispatch(int type, int limit) {
        List<Tracking> list = fetchList(type, 0, limit);
        // The status update is skipped when the fetch found no rows, and the empty result is
        // returned as it is.
        if (!CollectionUtils.isEmpty(list)){
            List<Integer> idList = new ArrayList<>();
            for (Tracking tracking : list) idList.add(tracking.getId());
            update(1, idList);
        }
        return list;
    }

    @Query("UPDATE tracking SET status = :status WHERE id IN (:ids)")
    abstract public void update(int status, List<Integer> ids);

    @Query("DELETE FROM tracking WHERE create_date <= :date")
    abstract public void removeExpired(long date);

    @Query("DELETE FROM tracking WHERE status = :status")
    abstract public void removeStatus(int status);
}
