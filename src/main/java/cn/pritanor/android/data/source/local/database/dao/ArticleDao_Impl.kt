/*
 * Implements ArticleDao against a RoomDatabase by preparing and binding SQLite statements
 * directly. Writes go through an insert adapter whose bind step puts each ArticleEntity field into
 * one of 23 positional parameters; the six list fields are first turned into strings by the four
 * converters. Reads map columns back in the same field order and rebuild the lists with the same
 * converter instances. deleteAndInsertAll runs the inherited delete-then-insert in a suspending
 * transaction. getArticlesStream reruns its query whenever the article table changes. Each
 * prepared statement is closed in a finally block, whether reading succeeds or throws.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import cn.pritanor.android.data.model.PartialArticle
import cn.pritanor.android.data.source.local.database.converter.ArticleContentListConverter
import cn.pritanor.android.data.source.local.database.converter.ArticleMediaListConverter
import cn.pritanor.android.data.source.local.database.converter.DistrictListConverter
import cn.pritanor.android.data.source.local.database.converter.RelatedArticleListConverter
import cn.pritanor.android.data.source.local.database.entity.ArticleContentEntity
import cn.pritanor.android.data.source.local.database.entity.ArticleEntity
import cn.pritanor.android.data.source.local.database.entity.ArticleMediaEntity
import cn.pritanor.android.data.source.local.database.entity.DistrictEntity
import cn.pritanor.android.data.source.local.database.entity.RelatedArticleEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Holds one instance of each converter for the life of the DAO. The insert binder and all three
 * readers share these instances, so writes and reads of a list column always go through the same
 * converter object.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ArticleDao_Impl(
  __db: RoomDatabase,
) : ArticleDao() {
  /**
   * Serves three columns, image, audio and video. Each column's list is encoded and decoded
   * independently.
   */
  private val __articleMediaListConverter: ArticleMediaListConverter = ArticleMediaListConverter()

  private val __districtListConverter: DistrictListConverter = DistrictListConverter()

  private val __articleContentListConverter: ArticleContentListConverter = ArticleContentListConverter()

  private val __relatedArticleListConverter: RelatedArticleListConverter = RelatedArticleListConverter()

  /**
   * Every query, write and flow passes this database to the Room helpers. The constructor
   * parameter has the same name, which is why init assigns it with this.
   */
  private val __db: RoomDatabase

  /**
   * Assigned once in init. It holds the INSERT statement text and the binding logic that insertAll
   * reuses for every entity in a list.
   */
  private val __insertAdapterOfArticleEntity: EntityInsertAdapter<ArticleEntity>
init {
    this.__db = __db
    this.__insertAdapterOfArticleEntity = object : EntityInsertAdapter<ArticleEntity>() {
      // INSERT OR REPLACE matches OnConflictStrategy.REPLACE in ArticleDao: a row that conflicts
      // on a key is replaced instead of failing the insert. The order of this column list fixes
      // the parameter positions 1 to 23 that bind must follow.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `article` (`articleId`,`articleColumnId`,`articleColumnType`,`title`,`content`,`contentId`,`contentType`,`highlight`,`lastUpdateTs`,`scheduleTs`,`shareUrl`,`image`,`audio`,`video`,`programHostId`,`programId`,`programName`,`district`,`articleContent`,`articleTemplateId`,`thumbnail`,`relatedArticle`,`author`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter indexes are 1-based and must follow the column list in createQuery. For example,
      // lastUpdateTs is the 9th column, so it is bound at index 9. Int fields are widened with
      // toLong because bindLong is the only integer binder used.
      protected override fun bind(statement: SQLiteStatement, entity: ArticleEntity) {
        statement.bindLong(1, entity.articleId.toLong())
        statement.bindLong(2, entity.articleColumnId.toLong())
        statement.bindLong(3, entity.articleColumnType.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.content)
        statement.bindLong(6, entity.contentId.toLong())
        statement.bindLong(7, entity.contentType.toLong())
        statement.bindLong(8, entity.highlight.toLong())
        // Both timestamps are already Long and are bound unchanged. lastUpdateTs is the sort key
        // of both list queries.
        statement.bindLong(9, entity.lastUpdateTs)
        statement.bindLong(10, entity.scheduleTs)
        statement.bindText(11, entity.shareUrl)
        // Each list is stored as one TEXT column. The reader passes the string written here to
        // toArticleMediaList, so the two converter methods must stay compatible.
        val _tmp: String = __articleMediaListConverter.fromArticleMediaList(entity.image)
        statement.bindText(12, _tmp)
        val _tmp_1: String = __articleMediaListConverter.fromArticleMediaList(entity.audio)
        statement.bindText(13, _tmp_1)
        val _tmp_2: String = __articleMediaListConverter.fromArticleMediaList(entity.video)
        statement.bindText(14, _tmp_2)
        statement.bindLong(15, entity.programHostId.toLong())
        statement.bindLong(16, entity.programId.toLong())
        statement.bindText(17, entity.programName)
        // District, article content and related article lists follow the same pattern, each with
        // its own converter.
        val _tmp_3: String = __districtListConverter.fromDistrictList(entity.district)
        statement.bindText(18, _tmp_3)
        val _tmp_4: String = __articleContentListConverter.fromArticleContentList(entity.articleContent)
        statement.bindText(19, _tmp_4)
        statement.bindLong(20, entity.articleTemplateId.toLong())
        statement.bindText(21, entity.thumbnail)
        val _tmp_5: String = __relatedArticleListConverter.fromRelatedArticleList(entity.relatedArticle)
        statement.bindText(22, _tmp_5)
        statement.bindText(23, entity.author)
      }
    }
  }

  /**
   * Runs the abstract class's body inside performInTransactionSuspending. deleteAll and insertAll
   * therefore run within one transaction, and an exception thrown by the insert rolls back the
   * delete as well.
   */
  public override suspend fun deleteAndInsertAll(articles: List<ArticleEntity>, articleColumnId: Int): Unit = performInTransactionSuspending(__db) {
    // The call is qualified with super so that it reaches ArticleDao's body. An unqualified call
    // would resolve to this override and recurse.
    super@ArticleDao_Impl.deleteAndInsertAll(articles, articleColumnId)
  }

  /**
   * createFlow watches the table named "article" and runs the block again after each reported
   * change, emitting a new list each time. Writes through deleteAndInsertAll or insertAll
   * therefore reach collectors without a manual refresh.
   */
  public override fun getArticlesStream(articleColumnId: Int): Flow<List<ArticleEntity>> {
    val _sql: String = "SELECT * FROM article WHERE articleColumnId = ? ORDER BY lastUpdateTs DESC"
    return createFlow(__db, false, arrayOf("article")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query has a single placeholder, so the column id is bound at index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, articleColumnId.toLong())
        // Column positions are looked up by name once per run, before any row is read, because
        // SELECT * fixes no order in code. If a column is missing, the lookup throws before any
        // row is stepped.
        val _columnIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt, "articleId")
        val _columnIndexOfArticleColumnId: Int = getColumnIndexOrThrow(_stmt, "articleColumnId")
        val _columnIndexOfArticleColumnType: Int = getColumnIndexOrThrow(_stmt, "articleColumnType")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
        val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
        val _columnIndexOfHighlight: Int = getColumnIndexOrThrow(_stmt, "highlight")
        val _columnIndexOfLastUpdateTs: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTs")
        val _columnIndexOfScheduleTs: Int = getColumnIndexOrThrow(_stmt, "scheduleTs")
        val _columnIndexOfShareUrl: Int = getColumnIndexOrThrow(_stmt, "shareUrl")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _columnIndexOfAudio: Int = getColumnIndexOrThrow(_stmt, "audio")
        val _columnIndexOfVideo: Int = getColumnIndexOrThrow(_stmt, "video")
        val _columnIndexOfProgramHostId: Int = getColumnIndexOrThrow(_stmt, "programHostId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfProgramName: Int = getColumnIndexOrThrow(_stmt, "programName")
        val _columnIndexOfDistrict: Int = getColumnIndexOrThrow(_stmt, "district")
        val _columnIndexOfArticleContent: Int = getColumnIndexOrThrow(_stmt, "articleContent")
        val _columnIndexOfArticleTemplateId: Int = getColumnIndexOrThrow(_stmt, "articleTemplateId")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfRelatedArticle: Int = getColumnIndexOrThrow(_stmt, "relatedArticle")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        // If no rows match, the flow emits an empty list, not null.
        val _result: MutableList<ArticleEntity> = mutableListOf()
        // step moves to the next row and returns false when the rows run out, which ends the loop.
        while (_stmt.step()) {
          val _item: ArticleEntity
          val _tmpArticleId: Int
          // Integer columns come back as Long and are narrowed with toInt. A stored value outside
          // the Int range keeps only its low 32 bits; for example, 4294967297 becomes 1.
          _tmpArticleId = _stmt.getLong(_columnIndexOfArticleId).toInt()
          val _tmpArticleColumnId: Int
          _tmpArticleColumnId = _stmt.getLong(_columnIndexOfArticleColumnId).toInt()
          val _tmpArticleColumnType: Int
          _tmpArticleColumnType = _stmt.getLong(_columnIndexOfArticleColumnType).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpContentId: Int
          _tmpContentId = _stmt.getLong(_columnIndexOfContentId).toInt()
          val _tmpContentType: Int
          _tmpContentType = _stmt.getLong(_columnIndexOfContentType).toInt()
          val _tmpHighlight: Int
          _tmpHighlight = _stmt.getLong(_columnIndexOfHighlight).toInt()
          val _tmpLastUpdateTs: Long
          _tmpLastUpdateTs = _stmt.getLong(_columnIndexOfLastUpdateTs)
          val _tmpScheduleTs: Long
          _tmpScheduleTs = _stmt.getLong(_columnIndexOfScheduleTs)
          val _tmpShareUrl: String
          _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          val _tmp: String
          // The raw text is handed to the same converter that produced it in bind, which rebuilds
          // the media list.
          _tmp = _stmt.getText(_columnIndexOfImage)
          val _tmpImage: List<ArticleMediaEntity>
          _tmpImage = __articleMediaListConverter.toArticleMediaList(_tmp)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfAudio)
          val _tmpAudio: List<ArticleMediaEntity>
          _tmpAudio = __articleMediaListConverter.toArticleMediaList(_tmp_1)
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfVideo)
          val _tmpVideo: List<ArticleMediaEntity>
          _tmpVideo = __articleMediaListConverter.toArticleMediaList(_tmp_2)
          val _tmpProgramHostId: Int
          _tmpProgramHostId = _stmt.getLong(_columnIndexOfProgramHostId).toInt()
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          val _tmpProgramName: String
          _tmpProgramName = _stmt.getText(_columnIndexOfProgramName)
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfDistrict)
          val _tmpDistrict: List<DistrictEntity>
          _tmpDistrict = __districtListConverter.toDistrictList(_tmp_3)
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfArticleContent)
          val _tmpArticleContent: List<ArticleContentEntity>
          _tmpArticleContent = __articleContentListConverter.toArticleContentList(_tmp_4)
          val _tmpArticleTemplateId: Int
          _tmpArticleTemplateId = _stmt.getLong(_columnIndexOfArticleTemplateId).toInt()
          val _tmpThumbnail: String
          _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfRelatedArticle)
          val _tmpRelatedArticle: List<RelatedArticleEntity>
          _tmpRelatedArticle = __relatedArticleListConverter.toRelatedArticleList(_tmp_5)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          // The arguments are positional and follow the constructor's order, which is also the
          // column order of the insert.
          _item = ArticleEntity(_tmpArticleId,_tmpArticleColumnId,_tmpArticleColumnType,_tmpTitle,_tmpContent,_tmpContentId,_tmpContentType,_tmpHighlight,_tmpLastUpdateTs,_tmpScheduleTs,_tmpShareUrl,_tmpImage,_tmpAudio,_tmpVideo,_tmpProgramHostId,_tmpProgramId,_tmpProgramName,_tmpDistrict,_tmpArticleContent,_tmpArticleTemplateId,_tmpThumbnail,_tmpRelatedArticle,_tmpAuthor)
          _result.add(_item)
        }
        // The list is the last expression of the try block, so it becomes the value the flow
        // emits.
        _result
      } finally {
        // Closing in finally frees the statement even when a column lookup or a converter throws.
        _stmt.close()
      }
    }
  }

  /**
   * Reads once and returns; unlike getArticlesStream, it does not follow later changes. Only four
   * columns are selected, so no list converter runs.
   */
  public override suspend fun getPartialArticles(articleColumnId: Int): List<PartialArticle> {
    val _sql: String = "SELECT articleId, articleColumnId, articleTemplateId, title FROM article WHERE articleColumnId = ? ORDER BY lastUpdateTs DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, articleColumnId.toLong())
        val _result: MutableList<PartialArticle> = mutableListOf()
        while (_stmt.step()) {
          val _item: PartialArticle
          val _tmpArticleId: Int
          // Columns are read by fixed positions 0 to 3 that match the order of the SELECT list,
          // with no name lookup. Reordering that list means reordering these getLong and getText
          // calls.
          _tmpArticleId = _stmt.getLong(0).toInt()
          val _tmpArticleColumnId: Int
          _tmpArticleColumnId = _stmt.getLong(1).toInt()
          val _tmpArticleTemplateId: Int
          _tmpArticleTemplateId = _stmt.getLong(2).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(3)
          _item = PartialArticle(_tmpArticleId,_tmpArticleColumnId,_tmpArticleTemplateId,_tmpTitle)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A row is returned only when both articleId and articleColumnId match. The result is null when
   * nothing matches.
   */
  public override suspend fun getArticle(articleId: Int, articleColumnId: Int): ArticleEntity? {
    val _sql: String = "SELECT * FROM article WHERE articleId = ? AND articleColumnId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The two placeholders are bound in the order they appear in the SQL: articleId at 1,
        // articleColumnId at 2.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, articleId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, articleColumnId.toLong())
        val _columnIndexOfArticleId: Int = getColumnIndexOrThrow(_stmt, "articleId")
        val _columnIndexOfArticleColumnId: Int = getColumnIndexOrThrow(_stmt, "articleColumnId")
        val _columnIndexOfArticleColumnType: Int = getColumnIndexOrThrow(_stmt, "articleColumnType")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
        val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
        val _columnIndexOfHighlight: Int = getColumnIndexOrThrow(_stmt, "highlight")
        val _columnIndexOfLastUpdateTs: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTs")
        val _columnIndexOfScheduleTs: Int = getColumnIndexOrThrow(_stmt, "scheduleTs")
        val _columnIndexOfShareUrl: Int = getColumnIndexOrThrow(_stmt, "shareUrl")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _columnIndexOfAudio: Int = getColumnIndexOrThrow(_stmt, "audio")
        val _columnIndexOfVideo: Int = getColumnIndexOrThrow(_stmt, "video")
        val _columnIndexOfProgramHostId: Int = getColumnIndexOrThrow(_stmt, "programHostId")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "programId")
        val _columnIndexOfProgramName: Int = getColumnIndexOrThrow(_stmt, "programName")
        val _columnIndexOfDistrict: Int = getColumnIndexOrThrow(_stmt, "district")
        val _columnIndexOfArticleContent: Int = getColumnIndexOrThrow(_stmt, "articleContent")
        val _columnIndexOfArticleTemplateId: Int = getColumnIndexOrThrow(_stmt, "articleTemplateId")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfRelatedArticle: Int = getColumnIndexOrThrow(_stmt, "relatedArticle")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _result: ArticleEntity?
        if (_stmt.step()) {
          val _tmpArticleId: Int
          _tmpArticleId = _stmt.getLong(_columnIndexOfArticleId).toInt()
          val _tmpArticleColumnId: Int
          _tmpArticleColumnId = _stmt.getLong(_columnIndexOfArticleColumnId).toInt()
          val _tmpArticleColumnType: Int
          _tmpArticleColumnType = _stmt.getLong(_columnIndexOfArticleColumnType).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpContentId: Int
          _tmpContentId = _stmt.getLong(_columnIndexOfContentId).toInt()
          val _tmpContentType: Int
          _tmpContentType = _stmt.getLong(_columnIndexOfContentType).toInt()
          val _tmpHighlight: Int
          _tmpHighlight = _stmt.getLong(_columnIndexOfHighlight).toInt()
          val _tmpLastUpdateTs: Long
          _tmpLastUpdateTs = _stmt.getLong(_columnIndexOfLastUpdateTs)
          val _tmpScheduleTs: Long
          _tmpScheduleTs = _stmt.getLong(_columnIndexOfScheduleTs)
          val _tmpShareUrl: String
          _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfImage)
          val _tmpImage: List<ArticleMediaEntity>
          _tmpImage = __articleMediaListConverter.toArticleMediaList(_tmp)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfAudio)
          val _tmpAudio: List<ArticleMediaEntity>
          _tmpAudio = __articleMediaListConverter.toArticleMediaList(_tmp_1)
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfVideo)
          val _tmpVideo: List<ArticleMediaEntity>
          _tmpVideo = __articleMediaListConverter.toArticleMediaList(_tmp_2)
          val _tmpProgramHostId: Int
          _tmpProgramHostId = _stmt.getLong(_columnIndexOfProgramHostId).toInt()
          val _tmpProgramId: Int
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId).toInt()
          val _tmpProgramName: String
          _tmpProgramName = _stmt.getText(_columnIndexOfProgramName)
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfDistrict)
          val _tmpDistrict: List<DistrictEntity>
          _tmpDistrict = __districtListConverter.toDistrictList(_tmp_3)
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfArticleContent)
          val _tmpArticleContent: List<ArticleContentEntity>
          _tmpArticleContent = __articleContentListConverter.toArticleContentList(_tmp_4)
          val _tmpArticleTemplateId: Int
          _tmpArticleTemplateId = _stmt.getLong(_columnIndexOfArticleTemplateId).toInt()
          val _tmpThumbnail: String
          _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfRelatedArticle)
          val _tmpRelatedArticle: List<RelatedArticleEntity>
          _tmpRelatedArticle = __relatedArticleListConverter.toRelatedArticleList(_tmp_5)
          val _tmpAuthor: String
          _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          _result = ArticleEntity(_tmpArticleId,_tmpArticleColumnId,_tmpArticleColumnType,_tmpTitle,_tmpContent,_tmpContentId,_tmpContentType,_tmpHighlight,_tmpLastUpdateTs,_tmpScheduleTs,_tmpShareUrl,_tmpImage,_tmpAudio,_tmpVideo,_tmpProgramHostId,_tmpProgramId,_tmpProgramName,_tmpDistrict,_tmpArticleContent,_tmpArticleTemplateId,_tmpThumbnail,_tmpRelatedArticle,_tmpAuthor)
        } else {
          // No matching row: null is returned and the statement is still closed in finally.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs as a blocking write on the calling thread. When called from deleteAndInsertAll, it
   * executes inside that method's transaction.
   */
  protected override fun deleteAll(articleColumnId: Int) {
    val _sql: String = "DELETE FROM article WHERE articleColumnId = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, articleColumnId.toLong())
        // One step executes the DELETE. No count is returned, and deleting zero rows is not an
        // error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The adapter prepares createQuery's statement and binds each entity through bind. An empty list
   * writes nothing, so deleteAndInsertAll with an empty list simply clears the column.
   */
  protected override fun insertAll(articles: List<ArticleEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfArticleEntity.insert(_connection, articles)
  }

  public companion object {
    /**
     * Returns an empty list because this class creates its four converters itself; none has to be
     * supplied to it.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
