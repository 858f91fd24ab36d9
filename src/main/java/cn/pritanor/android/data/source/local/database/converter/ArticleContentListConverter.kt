/*
 * Stores a list of article content entities as one JSON text column. Encoding and decoding both
 * swallow any exception, so a failed write stores an empty string and a bad read yields an empty
 * list.
 */
package cn.pritanor.android.data.source.local.database.converter

import androidx.room.TypeConverter
import cn.pritanor.android.data.source.local.database.entity.ArticleContentEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Convert the list of [ArticleContentEntity] to string, and vice versa.
 */
class ArticleContentListConverter {
    @TypeConverter
    fun fromArticleContentList(list: List<ArticleContentEntity>): String = try {
        Json.encodeToString(list)
    } catch (e: Exception) {
        ""
    }

    @TypeConverter
    fun toArticleContentList(json: String): List<ArticleContentEntity> = try {
        Json.decodeFromString<List<ArticleContentEntity>>(json)
    } catch (e: Exception) {
        // This also catches the empty string written by a failed encode, so that failure reads
        // back as an empty list.
        emptyList()
    }
}
