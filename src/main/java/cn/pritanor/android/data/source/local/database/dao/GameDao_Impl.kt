/*
 * Implements game table access on a Room database. An INSERT OR REPLACE adapter and a DELETE
 * statement form the write path, each blocking on a writable connection in a transaction.
 * deleteAndInsertAll wraps the inherited delete-then-insert in one suspending transaction. Two
 * Flows re-run whenever the game table is reported changed: one maps every row to a GameEntity,
 * and the other reduces the table to whether it holds any row.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.sqlite.SQLiteStatement

import cn.pritanor.android.data.source.local.database.entity.GameEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class GameDao_Impl(
  __db: RoomDatabase,
) : GameDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfGameEntity: EntityInsertAdapter<GameEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfGameEntity = object : EntityInsertAdapter<GameEntity>() {
      // REPLACE resolves a key clash by dropping the old row, so a repeated id ends with the newer
      // values.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `game` (`id`,`gameName`,`gameNameChi`,`gameNameEng`,`gameUrl`,`description`,`thumbnail`,`providerLogo`) VALUES (?,?,?,?,?,?,?,?)"

      // Indexes 1 to 8 match the column list in createQuery, and only id may be bound as NULL.
      protected override fun bind(statement: SQLiteStatement, entity: GameEntity) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        statement.bindText(2, entity.gameName)
        statement.bindText(3, entity.gameNameChi)
        statement.bindText(4, entity.gameNameEng)
        statement.bindText(5, entity.gameUrl)
        statement.bindText(6, entity.description)
        statement.bindText(7, entity.thumbnail)
        statement.bindText(8, entity.providerLogo)
      }
    }
  }

  /**
   * The statement is closed in finally, so a failing step does not leave it open.
   */
  protected override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM game")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * If insertAll throws, the transaction rolls back the delete and the old games remain.
   */
  public override suspend fun deleteAndInsertAll(games: List<GameEntity>): Unit =
      performInTransactionSuspending(__db) {
    super@GameDao_Impl.deleteAndInsertAll(games)
  }

  public override fun getGamesStream(): Flow<List<GameEntity>> {
    val _sql: String = "SELECT * FROM game"
    // Each emission is a fresh list, and it is empty when the table is.
    return createFlow(__db, false, arrayOf("game")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Names are turned into positions once, before stepping, so a table missing one of these
        // columns fails before any row is mapped.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGameName: Int = getColumnIndexOrThrow(_stmt, "gameName")
        val _columnIndexOfGameNameChi: Int = getColumnIndexOrThrow(_stmt, "gameNameChi")
        val _columnIndexOfGameNameEng: Int = getColumnIndexOrThrow(_stmt, "gameNameEng")
        val _columnIndexOfGameUrl: Int = getColumnIndexOrThrow(_stmt, "gameUrl")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfProviderLogo: Int = getColumnIndexOrThrow(_stmt, "providerLogo")
        val _result: MutableList<GameEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: GameEntity
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpGameName: String
          _tmpGameName = _stmt.getText(_columnIndexOfGameName)
          val _tmpGameNameChi: String
          _tmpGameNameChi = _stmt.getText(_columnIndexOfGameNameChi)
          val _tmpGameNameEng: String
          _tmpGameNameEng = _stmt.getText(_columnIndexOfGameNameEng)
          val _tmpGameUrl: String
          _tmpGameUrl = _stmt.getText(_columnIndexOfGameUrl)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpThumbnail: String
          _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          val _tmpProviderLogo: String
          _tmpProviderLogo = _stmt.getText(_columnIndexOfProviderLogo)
          _item =
              GameEntity(_tmpId,_tmpGameName,_tmpGameNameChi,_tmpGameNameEng,_tmpGameUrl,_tmpDescription,_tmpThumbnail,_tmpProviderLogo)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun hasGamesStream(): Flow<Boolean> {
    // The query yields one row holding 1 or 0. With 3 games it reads 1 and emits true; with none
    // it reads 0 and emits false.
    val _sql: String = "SELECT COUNT(1) > 0 FROM game"
    return createFlow(__db, false, arrayOf("game")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Boolean
        // An aggregate with no GROUP BY returns one row, so step is expected to succeed. The false
        // branch still gives a defined result if it does not.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Protected and reached through deleteAndInsertAll. The adapter runs its insert once per list
   * element.
   */
  protected override fun insertAll(games: List<GameEntity>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfGameEntity.insert(_connection, games)
  }

  public companion object {
    /**
     * Empty because every GameEntity field maps to an Int or a String column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
