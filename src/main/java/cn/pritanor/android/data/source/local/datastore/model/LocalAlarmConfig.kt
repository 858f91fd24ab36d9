/*
 * Holds one alarm's trigger time, channel, weekly schedule, music duration and device volume as a
 * record that kotlinx serialization can encode as protobuf.
 */
package cn.pritanor.android.data.source.local.datastore.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Every property has a default, so a field absent from encoded bytes decodes to 0, "" or an empty
 * list; changing a ProtoNumber makes bytes already encoded decode into the wrong field.
 */
@Serializable
data class LocalAlarmConfig(
    /**
     * 下次闹钟触发的时间
     */
    @ProtoNumber(1)
    val nextAlarmTriggerTime: Long = 0,

    /**
     * 闹钟的渠道, 本质就是频道
     */
    @ProtoNumber(2)
    val channelKey: String = "",

    /**
     * 闹钟的定时内容的星期几
     */
    @ProtoNumber(3)
    val dayOfWeekList: List<Int> = emptyList(),

    /**
     * 闹钟的定时内容的时 (24H 制)
     */
    @ProtoNumber(4)
    val alarmHour: Int = 0,

    /**
     * 闹钟的定时内容的分
     */
    @ProtoNumber(5)
    val alarmMinute: Int = 0,

    /**
     * 闹钟的音乐时长
     */
    @ProtoNumber(6)
    val alarmDuration: Int = 0,

    /**
     * 设备音量
     */
    @ProtoNumber(7)
    val deviceVolume: Int = 0
) {
    companion object {
        /**
         * Built purely from those defaults: trigger time 0, no weekdays, 00:00.
         */
        val DEFAULT = LocalAlarmConfig()
    }
}
