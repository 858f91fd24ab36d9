/*
 * Declares Room access to the program_host table: a live list sorted by displayOrder and a
 * full-table replace. Insert and delete stay protected, and deleteAndInsertAll runs as a
 * transaction, so callers swap all hosts at once.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import cn.pritanor.android.data.source.local.database.entity.ProgramHostEntity

import kotlinx.coroutines.flow.Flow

@Dao
abstract class ProgramHostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertAll(programHosts: List<ProgramHostEntity>)

    @Query("DELETE FROM program_host")
    protected abstract fun deleteAll()

    @Query("SELECT * FROM program_host ORDER BY displayOrder")
    abstract fun getProgramHostsStream(): Flow<List<ProgramHostEntity>>

    @Transaction
    open suspend fun deleteAndInsertAll(programHosts: List<ProgramHostEntity>) {
        deleteAll()
        insertAll(programHosts)
    }
}
