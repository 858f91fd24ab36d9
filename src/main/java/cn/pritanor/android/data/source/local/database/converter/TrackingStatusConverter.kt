/*
 * Maps a tracking status to the integer kept in the column, and maps it back through
 * Status.fromValue. The stored numbers must stay in step with those values.
 */
package cn.pritanor.android.data.source.local.database.converter

import androidx.room.TypeConverter
import cn.pritanor.android.data.source.local.database.entity.TrackingEntity

/**
 * Converts an [TrackingEntity.Status] to an [Int] and vice versa.
 */
class TrackingStatusConverter {
    @TypeConverter
    fun fromTrackingStatus(status: TrackingEntity.Status): Int = status.value

    @TypeConverter
    fun toTrackingStatus(value: Int): TrackingEntity.Status =
        TrackingEntity.Status.fromValue(value)
}
