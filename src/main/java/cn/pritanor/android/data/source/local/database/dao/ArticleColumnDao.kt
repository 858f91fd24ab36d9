/*
 * Declares data access for the article_column table. It can replace all rows at once, stream them
 * in displayOrder, look one up by column id, and check whether any row exists.
 */
package cn.pritanor.android.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import cn.pritanor.android.data.source.local.database.entity.ArticleColumnEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ArticleColumnDao {

    /**
     * REPLACE overwrites a stored row that conflicts with an incoming one instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertAll(articleColumns: List<ArticleColumnEntity>)

    @Query("DELETE FROM article_column")
    protected abstract fun deleteAll()

    /**
     * The transaction makes the delete and the insert one unit, so a failed insert leaves the old
     * rows in place.
     */
    @Transaction
    open suspend fun deleteAndInsertAll(articleColumns: List<ArticleColumnEntity>) {
        deleteAll()
        insertAll(articleColumns)
    }

    @Query("SELECT * FROM article_column ORDER BY displayOrder")
    abstract fun getArticleColumnsStream(): Flow<List<ArticleColumnEntity>>

    /**
     * Get the article column with the given categoryId.categoryId= 2_+articleColumnId
     */
    @Query("SELECT * FROM article_column WHERE categoryId = '2_'||:articleColumnId")
    abstract suspend fun getArticleColumn(articleColumnId: Int): ArticleColumnEntity?

    @Query("SELECT 1 FROM article_column LIMIT 1")
    abstract suspend fun hasRecord(): Boolean

}
