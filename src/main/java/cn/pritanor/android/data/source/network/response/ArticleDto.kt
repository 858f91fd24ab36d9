package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleContent
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.District
import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.model.RelatedArticle
import cn.pritanor.android.data.source.local.database.entity.ArticleContentEntity
import cn.pritanor.android.data.source.local.database.entity.ArticleEntity
import cn.pritanor.android.data.source.local.database.entity.ArticleMediaEntity
import cn.pritanor.android.data.source.local.database.entity.DistrictEntity
import cn.pritanor.android.data.source.local.database.entity.RelatedArticleEntity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDto(
    @Json(name = "article_id") val articleId: Int,
    @Json(name = "article_column_id") val articleColumnId: Int,
    @Json(name = "article_column_type") val articleColumnType: Int,
    @Json(name = "title") val title: String,
    @Json(name = "content") val content: String,
    @Json(name = "content_id") val contentId: Int,
    @Json(name = "content_type") val contentType: Int,
    @Json(name = "highlight") val highlight: Int,
    @Json(name = "last_update_ts") val lastUpdateTs: Long,
    @Json(name = "schedule_ts") val scheduleTs: Long,
    @Json(name = "share_url") val shareUrl: String,
    @Json(name = "image") val image: List<ArticleMediaDto>,
    @Json(name = "audio") val audio: List<ArticleMediaDto>,
    @Json(name = "video") val video: List<ArticleMediaDto>,
    @Json(name = "program_host_id") val programHostId: Int,
    @Json(name = "program_id") val programId: Int,
    @Json(name = "program_name") val programName: String,
    @Json(name = "district") val district: List<DistrictDto>,
    @Json(name = "article_content") val articleContent: List<ArticleContentDto>,
    @Json(name = "article_template_id") val articleTemplateId: Int,
    @Json(name = "thumbnail") val thumbnail: String,
    @Json(name = "related_article") val relatedArticle: List<RelatedArticleDto>,
    @Json(name = "author") val author: String,
) : DomainConvertible<Article> {
    /**
     * Scalar fields are copied unchanged, and each nested list is mapped element by element in
     * order. For example, a payload with two images and an empty video array yields an entity
     * holding two image entities and an empty video list.
     */
    fun toEntity(): ArticleEntity = ArticleEntity(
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
        image = image.map { it.toEntity() },
        audio = audio.map { it.toEntity() },
        video = video.map { it.toEntity() },
        programHostId = programHostId,
        programId = programId,
        programName = programName,
        district = district.map { it.toEntity() },
        articleContent = articleContent.map { it.toEntity() },
        articleTemplateId = articleTemplateId,
        thumbnail = thumbnail ?: "",
        relatedArticle = relatedArticle.map { it.toEntity() },
        author = author ?: "",
    )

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
        thumbnail = thumbnail ?: "",
        relatedArticle = relatedArticle.map { it.toDomain() },
        author = author ?: "",
    )
}
