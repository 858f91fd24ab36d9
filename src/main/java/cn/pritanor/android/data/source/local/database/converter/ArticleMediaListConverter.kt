/*
 * Stores a list of article media entities as one JSON text column. Encoding and decoding both
 * swallow any exception, so a failed write stores an empty string and a bad read yields an empty
 * list.
 */
package cn.pritanor.android.data.source.local.database.converter

import androidx.room.TypeConverter
import cn.pritanor.android.data.source.local.database.entity.ArticleMediaEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Convert the list of [ArticleMediaEntity] to string, and vice versa.
 */
class ArticleMediaListConverter {
    @TypeConverter
    fun fromArticleMediaList(list: List<ArticleMediaEntity>): String = try {
        Json.encodeToString(list)
    } catch (e: Exception) {
        ""
    }

    @TypeConverter
    fun toArticleMediaList(json: String): List<ArticleMediaEntity> = try {
        Json.decodeFromString<List<ArticleMediaEntity>>(json)
    } catch (e: Exception) {
        // This also catches the empty string written by a failed encode, so that failure reads
        // back as an empty list.
        emptyList()
    }
}
