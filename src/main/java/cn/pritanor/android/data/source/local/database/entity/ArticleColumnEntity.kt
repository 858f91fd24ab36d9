/*
 * Stores article columns under a text key and rebuilds the domain column from that key, leaving
 * displayOrder behind in the row.
 */
package cn.pritanor.android.data.source.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.model.DomainConvertible

/**
 * Keyed by the versioned categoryId, "2_" followed by the article column id (e.g. "2_15");
 * displayOrder is the position in the server's list, starting at 1.
 */
@Entity(tableName = "article_column")
data class ArticleColumnEntity(
    @PrimaryKey
    val categoryId: String,
    val articleColumnName: String,
    val articleColumnType: Int,
    val type: String,
    val sourceUrl: String,
    val displayOrder: Int
) : DomainConvertible<ArticleColumn> {
    /**
     * The column id is the part of categoryId after the "_".
     */
    override fun toDomain(): ArticleColumn {
        // For "2_15" the id is 15; a key with no "_" is parsed whole, and a non-numeric part
        // throws NumberFormatException.
        return ArticleColumn(
            articleColumnId = categoryId.substringAfter('_').toInt(),
            articleColumnName = articleColumnName,
            articleColumnType = articleColumnType,
            type = type,
            sourceUrl = sourceUrl
        )
    }
}
