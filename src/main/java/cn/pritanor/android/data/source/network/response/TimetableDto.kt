package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.source.local.database.entity.TimetableEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 【数据传输对象】时间表项
 */
@JsonClass(generateAdapter = true)
data class TimetableDto(
    @Json(name = "channel_id") val channelId: Int,
    @Json(name = "display_end_time") val displayEndTime: String,
    @Json(name = "display_start_time") val displayStartTime: String,
    @Json(name = "program_id") val programId: Int,
    @Json(name = "program_name") val programName: String,
    @Json(name = "schedule_date") val scheduleDate: String,
    @Json(name = "schedule_end_ts") val scheduleEndTs: Int,
    @Json(name = "schedule_start_ts") val scheduleStartTs: Int
) {
    /**
     * 【数据对象实体】时间表项
     */
    fun toEntity(): TimetableEntity = TimetableEntity(
        channelId = channelId,
        displayEndTime = displayEndTime,
        displayStartTime = displayStartTime,
        programId = programId,
        programName = programName,
        scheduleDate = scheduleDate,
        scheduleEndTs = scheduleEndTs,
        scheduleStartTs = scheduleStartTs
    )
}
