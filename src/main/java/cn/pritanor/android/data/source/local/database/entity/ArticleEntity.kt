package cn.pritanor.android.data.source.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.DomainConvertible

/**
 * One article of one column: the same article listed in two columns is two rows. The lists are
 * stored as encoded text by the database's converters; the columns added after version 4 carry
 * defaults for the rows that were there before.
 */
@Entity(tableName = "article", primaryKeys = ["articleId", "articleColumnId"])
data class ArticleEntity(
    val articleId: Int,
    val articleColumnId: Int,
    val articleColumnType: Int,
    val title: String,
    val content: String,
    val contentId: Int,
    val contentType: Int,
    @ColumnInfo(defaultValue = "0")
    val highlight: Int,
    val lastUpdateTs: Long,
    val scheduleTs: Long,
    val shareUrl: String,
    val image: List<ArticleMediaEntity>,
    val audio: List<ArticleMediaEntity>,
    val video: List<ArticleMediaEntity>,
    val programHostId: Int,
    val programId: Int,
    val programName: String,
    val district: List<DistrictEntity>,
    @ColumnInfo(defaultValue = "[]")
    val articleContent: List<ArticleContentEntity>,
    @ColumnInfo(defaultValue = "1")
    val articleTemplateId: Int,
    @ColumnInfo(defaultValue = "")
    val thumbnail: String,
    @ColumnInfo(defaultValue = "[]")
    val relatedArticle: List<RelatedArticleEntity>,
    @ColumnInfo(defaultValue = "")
    val author: String
) : DomainConvertible<Article> {
    /**
     * Each list is converted element by element and keeps its order; a row that got the "[]"
     * default comes back with an empty list rather than null. Scalar fields pass through as
     * stored, so a row filled from the column defaults shows highlight 0, template 1, and a blank
     * thumbnail and author.
     */
    override fun toDomain(): Article = Article(
        articleId = articleId,
        articleColumnId = articleColumnId,
        articleColumnType = articleColumnType,
        title = title,
        content = content,
        contentId = contentId,
        contentType = contentType,
        highlight = highlight,
        lastUpdateTs = lastUpdateTs,
        scheduleTs = scheduleTs,
        shareUrl = shareUrl,
        image = image.map { it.toDomain() },
        audio = audio.map { it.toDomain() },
        video = video.map { it.toDomain() },
        programHostId = programHostId,
        programId = programId,
        programName = programName,
        district = district.map { it.toDomain() },
        articleContent = articleContent.map { it.toDomain() },
        articleTemplateId = articleTemplateId,
        thumbnail = thumbnail,
        relatedArticle = relatedArticle.map { it.toDomain() },
        author = author,
    )
}
