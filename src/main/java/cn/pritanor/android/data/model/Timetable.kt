package cn.pritanor.android.data.model

/**
 * One programme slot of a channel's schedule; the display times are "HH:mm" text and the
 * schedule timestamps are in seconds.
 */
data class Timetable(
    val id: Int,
    val channelId: Int,
    val displayEndTime: String,
    val displayStartTime: String,
    val programId: Int,
    val programName: String,
    val scheduleDate: String,
    val scheduleEndTs: Int,
    val scheduleStartTs: Int
)
