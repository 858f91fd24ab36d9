/*
 * Builds a DataStore migration that reads the legacy "alarm" SharedPreferences and copies its
 * values into a LocalAlarmConfig. createMigration reads each stored key and passes the saved
 * channel label and cycle text through the two private parsers. It splits the saved display time
 * into hour and minute, then returns a copy of the incoming config with those fields replaced.
 * Absent keys fall back to the defaults given inline.
 */
package cn.pritanor.android.data.source.local.datastore.model

import android.content.Context

import androidx.datastore.migrations.SharedPreferencesMigration

import cn.pritanor.android.data.model.ChannelKey

import java.time.DayOfWeek

object LocalAlarmConfigMigration {
    fun createMigration(
        context: Context,
    ): SharedPreferencesMigration<LocalAlarmConfig> =
        SharedPreferencesMigration(context, "alarm") { sharedPreferencesView, localAlarmConfig ->
            val wasSet = sharedPreferencesView.getBoolean("alarm_was_set", false)

            val timeTriggerMs = sharedPreferencesView.getLong("alarm_time_trigger_ms", 0)
            // Integer division drops the sub-second part, so 1_500_999 ms becomes 1500 s.
            val timeTriggerSeconds = timeTriggerMs / 1000
            // A missing label or one that parseChannelKey does not recognise falls back to the
            // HD881 key.
            val channelName = sharedPreferencesView.getString("alarm_channel_name", null)
                ?.let { parseChannelKey(it) } ?: ChannelKey.KEY_HD881.key
            val cycle = sharedPreferencesView.getString("alarm_cycle_text", null)
                ?.let { parseDayOfWeek(it) } ?: emptyList()

            // Stored as "HH:mm"
            val timeDisplay = sharedPreferencesView.getString("alarm_time_display", null)?.split(":")
            // A missing or non-numeric part yields 0, so a saved "7" gives hour 7 and minute 0.
            val hour = timeDisplay?.getOrNull(0)?.toIntOrNull() ?: 0
            val minute = timeDisplay?.getOrNull(1)?.toIntOrNull() ?: 0

            val durationMinutes = sharedPreferencesView.getInt("alarm_duration_minutes", 0)
            val volumeProgress = sharedPreferencesView.getInt("alarm_volume_progress", 5)

            // An alarm that was not set gets trigger time 0 whatever milliseconds were saved.
            localAlarmConfig.copy(
                nextAlarmTriggerTime = if (wasSet) timeTriggerSeconds else 0L,
                channelKey = channelName,
                dayOfWeekList = cycle,
                alarmHour = hour,
                alarmMinute = minute,
                alarmDuration = durationMinutes,
                deviceVolume = volumeProgress,
            )
        }

    private fun parseDayOfWeek(cycleText: String): List<Int> {
        // Spaces are removed before splitting, so day names separated by ", " still match.
        // Unrecognised tokens are dropped, leaving an empty list if none match. DayOfWeek.value
        // numbers Monday 1 through Sunday 7.
        return cycleText.replace(" ", "").split(",")
            .mapNotNull {
                when (it) {
                    "星期一" -> DayOfWeek.MONDAY.value
                    "星期二" -> DayOfWeek.TUESDAY.value
                    "星期三" -> DayOfWeek.WEDNESDAY.value
                    "星期四" -> DayOfWeek.THURSDAY.value
                    "星期五" -> DayOfWeek.FRIDAY.value
                    "星期六" -> DayOfWeek.SATURDAY.value
                    "星期日" -> DayOfWeek.SUNDAY.value
                    else -> null
                }
            }
    }

    private fun parseChannelKey(name: String): String? {
        // Only exact label matches give a key; anything else returns null so the caller applies
        // its default.
        return when (name) {
            "叱咤903" -> ChannelKey.KEY_903.key
            "雷霆881" -> ChannelKey.KEY_881.key
            "高清雷霆881" -> ChannelKey.KEY_HD881.key
            "高清叱咤903" -> ChannelKey.KEY_HD903.key
            "am864" -> ChannelKey.KEY_AM864.key
            else -> null
        }
    }
}
