/*
 * Keeps a queue of tracking rows that move between PENDING and PROCESSING. getTracking reads the
 * oldest pending rows by createDate and marks them PROCESSING in one transaction. The caller then
 * deletes the finished rows by id or sends them back to PENDING with resetStatus. Other methods
 * clear all PROCESSING rows or drop rows by age.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import cn.pritanor.android.data.source.local.database.entity.TrackingEntity

@Dao
abstract class TrackingDao {
  @Query("SELECT * from tracking WHERE type = :type AND status = :status ORDER BY createDate LIMIT :limit")
  protected abstract suspend fun getTracking(type: TrackingEntity.Type, status: TrackingEntity.Status, limit: Int): List<TrackingEntity>

  // Fetches pending entries and marks them as processing
  @Transaction
  open suspend fun getTracking(type: TrackingEntity.Type, limit: Int): List<TrackingEntity> {
    // The status change runs in the same transaction as the read, so the returned rows are already
    // claimed when the caller gets them.
    return getTracking(type, TrackingEntity.Status.PENDING, limit).also {
      // An empty batch skips the update and avoids running an IN () with no ids.
      if (it.isNotEmpty()) {
        updateStatus(TrackingEntity.Status.PROCESSING, it.map { tracking -> tracking.id })
      }
    }
  }

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract suspend fun insertTracking(tracking: TrackingEntity)

  @Query("DELETE FROM tracking WHERE id IN (:trackingIds)")
  abstract suspend fun deleteTracking(trackingIds: List<Int>): Int

  @Query("DELETE FROM tracking WHERE status = :status")
  protected abstract suspend fun deleteByStatus(status: TrackingEntity.Status): Int

  suspend fun deleteAllProcessingTracking(): Int {
    return deleteByStatus(TrackingEntity.Status.PROCESSING)
  }

  /**
   * The cutoff is inclusive: a row whose createDate equals date is deleted too.
   */
  @Query("DELETE FROM tracking WHERE createDate <= :date")
  abstract suspend fun deleteAllExpiredTracking(date: Long): Int

  @Query("UPDATE tracking SET status = :status WHERE id IN (:trackingIds)")
  protected abstract suspend fun updateStatus(status: TrackingEntity.Status, trackingIds: List<Int>): Int

  /**
   * Returns the number of rows updated; ids with no matching row are ignored.
   */
  suspend fun resetStatus(trackingIds: List<Int>): Int {
    return updateStatus(TrackingEntity.Status.PENDING, trackingIds)
  }
}
