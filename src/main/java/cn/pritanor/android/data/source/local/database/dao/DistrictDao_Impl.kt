/*
 * Backs the district DAO with prepared SQLite statements on a RoomDatabase. insertAll and
 * deleteAll run blocking in a writable transaction. getDistrictsStream re-queries and emits the
 * whole table whenever district changes, and deleteAndInsertAll wraps the inherited
 * delete-then-insert in a suspending transaction. Latitude and longitude travel as SQLite doubles
 * in both directions, and each statement is closed in a finally block.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.sqlite.SQLiteStatement
import cn.pritanor.android.data.source.local.database.entity.DistrictEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "ABSTRACT_MEMBER_NOT_IMPLEMENTED")
public class DistrictDao_Impl(
  __db: RoomDatabase,
) : DistrictDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDistrictEntity: EntityInsertAdapter<DistrictEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDistrictEntity = object : EntityInsertAdapter<DistrictEntity>() {
      // Replacing on conflict lets a district that clashes with an existing row's key constraint
      // overwrite the stored row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `district` (`districtId`,`districtName`,`latitude`,`longitude`) VALUES (?,?,?,?)"

      // Placeholder positions 1 to 4 follow the column list in createQuery, so reordering one
      // without the other stores values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: DistrictEntity) {
        statement.bindLong(1, entity.districtId.toLong())
        statement.bindText(2, entity.districtName)
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
      }
    }
  }

  protected override fun insertAll(districts: List<DistrictEntity>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDistrictEntity.insert(_connection, districts)
  }

  public override fun getDistrictsStream(): Flow<List<DistrictEntity>> {
    val _sql: String = "SELECT * FROM district"
    // Listing district ties the flow to that table, so any insert or delete there triggers a fresh
    // full list, which is empty when the table is empty.
    return createFlow(__db, false, arrayOf("district")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A missing column throws here instead of mapping the wrong field.
        val _columnIndexOfDistrictId: Int = getColumnIndexOrThrow(_stmt, "districtId")
        val _columnIndexOfDistrictName: Int = getColumnIndexOrThrow(_stmt, "districtName")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _result: MutableList<DistrictEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DistrictEntity
          val _tmpDistrictId: Int
          // The value is narrowed from the stored Long, so values outside Int range keep only
          // their low 32 bits.
          _tmpDistrictId = _stmt.getLong(_columnIndexOfDistrictId).toInt()
          val _tmpDistrictName: String
          _tmpDistrictName = _stmt.getText(_columnIndexOfDistrictName)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          _item = DistrictEntity(_tmpDistrictId,_tmpDistrictName,_tmpLatitude,_tmpLongitude)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Stepping once runs the delete, and the statement is closed even if the step throws.
   */
  protected override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM district")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Delete and insert commit as a unit, so an insert failure restores the previous districts.
   */
  public override suspend fun deleteAndInsertAll(districts: List<DistrictEntity>): Unit =
      performInTransactionSuspending(__db) {
    super@DistrictDao_Impl.deleteAndInsertAll(districts)
  }

  public companion object {
    /**
     * The list is empty because every field is a plain integer, text or double.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
