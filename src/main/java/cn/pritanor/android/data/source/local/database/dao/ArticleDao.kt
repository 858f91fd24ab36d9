/*
 * Stores and reads articles grouped by column id through Room. Reads come in three forms: a Flow
 * that emits a column's rows again after each change to the table, a one-time read of a few
 * columns per row, and a lookup of a single row. Both list reads put the newest lastUpdateTs
 * first. The bulk delete and insert are protected, so outside callers change a column only through
 * deleteAndInsertAll.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import cn.pritanor.android.data.model.PartialArticle
import cn.pritanor.android.data.source.local.database.entity.ArticleEntity

import kotlinx.coroutines.flow.Flow

@Dao
abstract class ArticleDao {

    @Query(value = "SELECT * FROM article WHERE articleColumnId = :articleColumnId ORDER BY lastUpdateTs DESC")
    abstract fun getArticlesStream(articleColumnId: Int): Flow<List<ArticleEntity>>

    @Query(value = "SELECT articleId, articleColumnId, articleTemplateId, title FROM article WHERE articleColumnId = :articleColumnId ORDER BY lastUpdateTs DESC")
    abstract suspend fun getPartialArticles(articleColumnId: Int): List<PartialArticle>

    @Query(value = "SELECT * FROM article WHERE articleId = :articleId AND articleColumnId = :articleColumnId")
    abstract suspend fun getArticle(articleId: Int, articleColumnId: Int): ArticleEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertAll(articles: List<ArticleEntity>)

    @Query("DELETE FROM article WHERE articleColumnId = :articleColumnId")
    protected abstract fun deleteAll(articleColumnId: Int)

    /**
     * Deleting before inserting in one transaction removes this column's rows that are missing
     * from the new list. Other connections never see the column half-replaced.
     */
    @Transaction
    open suspend fun deleteAndInsertAll(articles: List<ArticleEntity>, articleColumnId: Int) {
        deleteAll(articleColumnId)
        insertAll(articles)
    }
}
