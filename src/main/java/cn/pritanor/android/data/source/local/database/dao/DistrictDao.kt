/*
 * Declares Room access to the district table: a stream of all rows and a full replace. The replace
 * is the only public write path, because its delete and insert steps are protected.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import cn.pritanor.android.data.source.local.database.entity.DistrictEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class DistrictDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertAll(districts: List<DistrictEntity>)

    @Query("SELECT * FROM district")
    abstract fun getDistrictsStream(): Flow<List<DistrictEntity>>

    @Query("DELETE FROM district")
    protected abstract fun deleteAll()

    /**
     * Both steps run in one transaction, so a failed insert leaves the old rows in place.
     */
    @Transaction
    open suspend fun deleteAndInsertAll(districts: List<DistrictEntity>) {
        deleteAll()
        insertAll(districts)
    }
}
