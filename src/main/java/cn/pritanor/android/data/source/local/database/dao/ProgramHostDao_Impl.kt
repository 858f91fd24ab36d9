/*
 * Implements the program host data access on a Room database, and every operation runs through the
 * one database reference the constructor stores. Writes go through an insert-or-replace adapter or
 * a full-table delete. Reads come back as a stream sorted by display order, and the stream is tied
 * to the "program_host" table so it queries again when that table changes. The combined replace
 * runs the inherited body inside one suspending transaction.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.sqlite.SQLiteStatement

import cn.pritanor.android.data.source.local.database.entity.ProgramHostEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

public class ProgramHostDao_Impl(
  __db: RoomDatabase,
) : ProgramHostDao() {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }
  private val __insertAdapterOfProgramHostEntity: EntityInsertAdapter<ProgramHostEntity> = object : EntityInsertAdapter<ProgramHostEntity>() {
      // OR REPLACE means a row that hits an existing unique key overwrites the stored row instead
      // of aborting the batch.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `program_host` (`programHostId`,`name`,`profilePicUrl`,`displayOrder`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProgramHostEntity) {
        // The placeholder indexes start at 1 and follow the column order in createQuery, and
        // integers bind as Long because that is SQLite's integer type.
        statement.bindLong(1, entity.programHostId.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.profilePicUrl)
        statement.bindLong(4, entity.displayOrder.toLong())
      }
    }

  /**
   * The arguments ask for a writable connection inside a transaction, so an exception partway
   * through the list rolls back every row inserted before it.
   */
  protected override fun insertAll(programHosts: List<ProgramHostEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfProgramHostEntity.insert(_connection, programHosts)
  }

  protected override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM program_host"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun getProgramHostsStream(): Flow<List<ProgramHostEntity>> {
    val _sql: String = "SELECT * FROM program_host ORDER BY displayOrder"
    // The false flag makes this a read outside a transaction, and the table array decides which
    // table's changes cause the query to run again.
    return createFlow(__db, false, arrayOf("program_host")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfProgramHostId: Int = getColumnIndexOrThrow(_stmt, "programHostId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfProfilePicUrl: Int = getColumnIndexOrThrow(_stmt, "profilePicUrl")
        val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
        val _result: MutableList<ProgramHostEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProgramHostEntity
          _item = ProgramHostEntity(
            programHostId = _stmt.getLong(_columnIndexOfProgramHostId).toInt(),
            name = _stmt.getText(_columnIndexOfName),
            profilePicUrl = _stmt.getText(_columnIndexOfProfilePicUrl),
            displayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
          )
          _result.add(_item)
        }
        // An empty table produces an empty list, never null.
        _result
      }
    }
  }

  public override suspend fun deleteAndInsertAll(programHosts: List<ProgramHostEntity>) {
    // Everything the inherited body writes commits or rolls back as one unit.
    return performInTransactionSuspending(__db) {
      super@ProgramHostDao_Impl.deleteAndInsertAll(programHosts)
    }
  }

  public companion object {
    /**
     * Entity fields are only Int and String, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
