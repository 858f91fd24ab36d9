/*
 * Defines a row in the tracking table holding content of one type, its creation time and a status
 * that starts as PENDING.
 */
package cn.pritanor.android.data.source.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued

@Entity(tableName = "tracking")
data class TrackingEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val type: Type,
    val createDate: Long,
    val content: String,
    val status: Status = Status.PENDING
) {
    /**
     * The companion is built from a map keyed by each constant's integer value, for example 1 to
     * PROCESSING.
     */
    enum class Status(override val value: Int) : Valued<Int> {
        PENDING(0),
        PROCESSING(1);

        companion object : EnumConverter<Int, Status>(values().associateBy { it.value })
    }

    enum class Type(override val value: Int) : Valued<Int> {
        TRACKING(1),
        PLAYBACK_TRACKING(2);

        companion object : EnumConverter<Int, Type>(values().associateBy { it.value })
    }
}
