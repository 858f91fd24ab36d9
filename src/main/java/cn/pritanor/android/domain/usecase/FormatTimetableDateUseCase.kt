/*
 * Parses an ISO yyyy-MM-dd string and reformats it as a short Traditional Chinese weekday, a line
 * break, then month and day, so 2021-04-20 ends with 4月20日.
 */
package cn.pritanor.android.domain.usecase

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class FormatTimetableDateUseCase {
    operator fun invoke(date: String): String =
        LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE).format(FORMATTER)

    companion object {
        private val FORMATTER = DateTimeFormatter.ofPattern("EEE\nM月d日", Locale.TRADITIONAL_CHINESE)
    }
}
