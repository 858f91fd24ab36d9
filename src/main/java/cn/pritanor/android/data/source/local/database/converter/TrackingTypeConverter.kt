package cn.pritanor.android.data.source.local.database.converter

import androidx.room.TypeConverter
import cn.pritanor.android.data.source.local.database.entity.TrackingEntity

/**
 * Converts an [TrackingEntity.Type] to an [Int] and vice versa.
 */
class TrackingTypeConverter {
    @TypeConverter
    fun fromTrackingType(type: TrackingEntity.Type): Int = type.value

    @TypeConverter
    fun toTrackingType(value: Int): TrackingEntity.Type =
        TrackingEntity.Type.fromValue(value)
}
