/*
 * Runs the article column queries against the given Room database. Writes go through one reusable
 * insert adapter and a DELETE statement, both run via performBlocking. deleteAndInsertAll wraps
 * the base class body in a suspending transaction so those two blocking calls share it. Each read
 * prepares its SQL on a lent connection, looks up column indexes by name, builds
 * ArticleColumnEntity objects from the row values and closes the statement in a finally block.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import cn.pritanor.android.data.source.local.database.entity.ArticleColumnEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ktlint:standard:filename", "ktlint:standard:no-consecutive-blank-lines", "ktlint:standard:multiline-expression-wrapping", "ktlint:standard:unnecessary-parentheses-before-trailing-lambda")
class ArticleColumnDao_Impl(
  __db: RoomDatabase,
) : ArticleColumnDao() {
  /**
   * The database every statement here runs against; the perform helpers and createFlow all take
   * it.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by each insertAll call.
   */
  private val __insertAdapterOfArticleColumnEntity:
      EntityInsertAdapter<ArticleColumnEntity>

  init {
    this.__db = __db
    // Binds each entity to an INSERT OR REPLACE statement, so an incoming row that conflicts with
    // a stored one replaces it.
    this.__insertAdapterOfArticleColumnEntity = object : EntityInsertAdapter<ArticleColumnEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `article_column` (`categoryId`,`articleColumnName`,`articleColumnType`,`type`,`sourceUrl`,`displayOrder`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ArticleColumnEntity) {
        // Parameter indexes start at 1 and follow the column list in the query; the two Int fields
        // widen to Long for binding.
        statement.bindText(1, entity.categoryId)
        statement.bindText(2, entity.articleColumnName)
        statement.bindLong(3, entity.articleColumnType.toLong())
        statement.bindText(4, entity.type)
        statement.bindText(5, entity.sourceUrl)
        statement.bindLong(6, entity.displayOrder.toLong())
      }
    }
  }

  /**
   * The false and true arguments request a writable connection inside a transaction; the adapter
   * inserts each element of the list.
   */
  protected override fun insertAll(articleColumns: List<ArticleColumnEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfArticleColumnEntity.insert(_connection, articleColumns)
  }

  protected override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM article_column")
    try {
      // A DELETE returns no rows, so one step runs it to completion.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The transaction opens here, so the blocking deleteAll and insertAll reached through super run
   * inside it and take effect together or not at all.
   */
  public override suspend fun deleteAndInsertAll(articleColumns: List<ArticleColumnEntity>): Unit = performInTransactionSuspending(__db) {
    super@ArticleColumnDao_Impl.deleteAndInsertAll(articleColumns = articleColumns)
  }

  public override fun getArticleColumnsStream(): Flow<List<ArticleColumnEntity>> {
    // The flow runs this lambda on each emission, building the whole ordered list from a fresh
    // query.
    val _createFlow: (SQLiteConnection) -> List<ArticleColumnEntity> = { _connection ->
      val _sql: String = "SELECT * FROM article_column ORDER BY displayOrder"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are resolved by name once, before the row loop; a missing column throws
        // instead of reading the wrong field.
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfArticleColumnName: Int = getColumnIndexOrThrow(_stmt, "articleColumnName")
        val _columnIndexOfArticleColumnType: Int = getColumnIndexOrThrow(_stmt, "articleColumnType")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
        val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
        val _result: MutableList<ArticleColumnEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ArticleColumnEntity
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpArticleColumnName: String
          _tmpArticleColumnName = _stmt.getText(_columnIndexOfArticleColumnName)
          val _tmpArticleColumnType: Int
          // Integers come back as Long and are narrowed with toInt, which keeps the low 32 bits;
          // values written from Int fields round-trip unchanged.
          _tmpArticleColumnType = _stmt.getLong(_columnIndexOfArticleColumnType).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpSourceUrl: String
          _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
          val _tmpDisplayOrder: Int
          _tmpDisplayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
          _item = ArticleColumnEntity(_tmpCategoryId,_tmpArticleColumnName,_tmpArticleColumnType,_tmpType,_tmpSourceUrl,_tmpDisplayOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    // Watching article_column makes the flow re-run the lambda when that table changes, for
    // example after deleteAndInsertAll.
    return createFlow(__db, false, arrayOf("article_column"), _createFlow)
  }

  /**
   * A read-only connection without a transaction, since a single lookup needs neither.
   */
  public override suspend fun getArticleColumn(articleColumnId: Int): ArticleColumnEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM article_column WHERE categoryId = '2_'||?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, articleColumnId.toLong())
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
      val _columnIndexOfArticleColumnName: Int = getColumnIndexOrThrow(_stmt, "articleColumnName")
      val _columnIndexOfArticleColumnType: Int = getColumnIndexOrThrow(_stmt, "articleColumnType")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
      val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
      val _result: ArticleColumnEntity?
      if (_stmt.step()) {
        val _tmpCategoryId: String
        _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
        val _tmpArticleColumnName: String
        _tmpArticleColumnName = _stmt.getText(_columnIndexOfArticleColumnName)
        val _tmpArticleColumnType: Int
        _tmpArticleColumnType = _stmt.getLong(_columnIndexOfArticleColumnType).toInt()
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpSourceUrl: String
        _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
        val _tmpDisplayOrder: Int
        _tmpDisplayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
        _result = ArticleColumnEntity(_tmpCategoryId,_tmpArticleColumnName,_tmpArticleColumnType,_tmpType,_tmpSourceUrl,_tmpDisplayOrder)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun hasRecord(): Boolean = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT 1 FROM article_column LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Boolean
      if (_stmt.step()) {
        val _tmp: Int
        // The query selects the constant 1, so any row makes the result true, and an empty table
        // takes the else branch to false.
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

  public companion object {
    /**
     * Empty because every column maps directly to text or an integer with no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
