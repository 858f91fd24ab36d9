/*
 * Formats an epoch-second timestamp as a Hong Kong date, with or without the time, using two
 * formatters built once and shared by every call.
 */
package cn.pritanor.android.domain.usecase

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class FormatArticleDateUseCase {
    operator fun invoke(epochSecond: Long, isFullDateTime: Boolean = true): String {
        val formatter = when {
            isFullDateTime -> FORMATTER_DATE_TIME
            else -> FORMATTER_DATE
        }
        // The zone is fixed whatever the device zone is, so 0 gives 01.01.1970 08:00.
        return Instant.ofEpochSecond(epochSecond).atZone(ZoneId.of("Asia/Hong_Kong"))
            .format(formatter)
    }

    companion object {
        private val FORMATTER_DATE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
        private val FORMATTER_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    }
}
