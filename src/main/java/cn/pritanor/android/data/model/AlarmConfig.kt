/*
 * Holds one alarm's settings as an immutable data class, with a shared default instance whose
 * channel key comes from ChannelKey.KEY_HD881.
 */
package cn.pritanor.android.data.model

/**
 * 闹钟配置数据类
 */
data class AlarmConfig(
    val channelKey: String,
    val dayOfWeekList: List<Int>,
    val alarmHour: Int,
    val alarmMinute: Int,
    val alarmDuration: Int,
    val deviceVolume: Int
) {
    companion object {
        /**
         * The default has an empty day list, a time of 00:00, a duration of 0 and a volume of 5.
         */
        val DEFAULT = AlarmConfig(
            channelKey = ChannelKey.KEY_HD881.key,
            dayOfWeekList = emptyList(),
            alarmHour = 0,
            alarmMinute = 0,
            alarmDuration = 0,
            deviceVolume = 5
        )
    }
}
