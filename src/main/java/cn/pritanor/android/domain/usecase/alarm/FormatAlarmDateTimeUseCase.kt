/*
 * Formats an epoch-second timestamp as a Traditional Chinese date with weekday and 24-hour time,
 * in the device's current time zone.
 */
package cn.pritanor.android.domain.usecase.alarm

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class FormatAlarmDateTimeUseCase {

    operator fun invoke(epochSecond: Long): String {
        return Instant.ofEpochSecond(epochSecond)
            .atZone(ZoneId.systemDefault())
            .format(FORMATTER)
    }

    companion object {
        /**
         * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every
         * call.
         */
        private val FORMATTER = DateTimeFormatter.ofPattern(
            "yyyy年MM月dd日 EEEE HH:mm",
            Locale.TRADITIONAL_CHINESE
        )
    }
}
