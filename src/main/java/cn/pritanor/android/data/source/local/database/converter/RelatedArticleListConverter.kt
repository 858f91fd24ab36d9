/*
 * Stores a list of related article entities as one JSON text column. Encoding and decoding both
 * swallow any exception, so a failed write stores an empty string and a bad read yields an empty
 * list.
 */
package cn.pritanor.android.data.source.local.database.converter

import androidx.room.TypeConverter
import cn.pritanor.android.data.source.local.database.entity.RelatedArticleEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Convert the list of [RelatedArticleEntity] to string, and vice versa.
 */
class RelatedArticleListConverter {
    @TypeConverter
    fun fromRelatedArticleList(list: List<RelatedArticleEntity>): String = try {
        Json.encodeToString(list)
    } catch (e: Exception) {
        ""
    }

    @TypeConverter
    fun toRelatedArticleList(json: String): List<RelatedArticleEntity> = try {
        Json.decodeFromString<List<RelatedArticleEntity>>(json)
    } catch (e: Exception) {
        // This also catches the empty string written by a failed encode, so that failure reads
        // back as an empty list.
        emptyList()
    }
}
