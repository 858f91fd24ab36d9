/*
 * Stores a list of district entities as one JSON text column. Encoding and decoding swallow any
 * exception, so a failed write stores an empty string and a bad read yields an empty list.
 */
package cn.pritanor.android.data.source.local.database.converter

import androidx.room.TypeConverter
import cn.pritanor.android.data.source.local.database.entity.DistrictEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Convert the list of [DistrictEntity] to string, and vice versa.
 */
class DistrictListConverter {
    @TypeConverter
    fun fromDistrictList(list: List<DistrictEntity>): String = try {
        Json.encodeToString(list)
    } catch (e: Exception) {
        ""
    }

    @TypeConverter
    fun toDistrictList(json: String): List<DistrictEntity> = try {
        Json.decodeFromString<List<DistrictEntity>>(json)
    } catch (e: Exception) {
        // This also catches the empty string written by a failed encode, so that failure reads
        // back as an empty list.
        emptyList()
    }
}
