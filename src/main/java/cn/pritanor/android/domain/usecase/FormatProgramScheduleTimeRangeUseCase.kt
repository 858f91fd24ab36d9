/*
 * Formats a program's start and end epoch seconds as a Hong Kong "HH:mm - HH:mm" range, sharing
 * one zone and one formatter across calls.
 */
package cn.pritanor.android.domain.usecase

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class FormatProgramScheduleTimeRangeUseCase {
    operator fun invoke(startTs: Int, endTs: Int): String =
        getProgramScheduleTimeRange(startTs, endTs)

    private fun getProgramScheduleTimeRange(startTs: Int, endTs: Int): String {
        // Int seconds are widened to Long; for example, 0 and 3600 give 08:00 - 09:00.
        val startTime = Instant.ofEpochSecond(startTs.toLong()).atZone(ZoneId_HK)
            .format(FORMATTER_TIME)
        val endTime = Instant.ofEpochSecond(endTs.toLong()).atZone(ZoneId_HK)
            .format(FORMATTER_TIME)
        return "$startTime - $endTime"
    }

    companion object {
        private val ZoneId_HK = ZoneId.of("Asia/Hong_Kong")
        private val FORMATTER_TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.US)
    }
}
