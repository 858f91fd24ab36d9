/*
 * Splits a second count into hours, minutes and seconds and returns both a clock-style display
 * string and a spoken-form string from string resources; the hour field appears only once the
 * duration reaches an hour.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import cn.pritanor.android.R

class FormatDurationUseCase(
    private val context: Context,
) {
    private fun formatElapsedTime(elapsedTimeSeconds: Int): FormattedElapsedTime {
        var secondsLeft = elapsedTimeSeconds

        // Example: 3725 s gives 1 hour, leaving 125 s, then 2 minutes and 5 seconds, displayed as
        // 1:02:05.
        val hours = if (secondsLeft >= 3600) {
            val h = secondsLeft / 3600
            secondsLeft -= h * 3600
            h
        } else 0

        val minutes = if (secondsLeft >= 60) {
            val m = secondsLeft / 60
            secondsLeft -= m * 60
            m
        } else 0

        val seconds = secondsLeft

        return if (hours > 0) {
            FormattedElapsedTime(
                displayString = String.format("%d:%02d:%02d", hours, minutes, seconds),
                accessibilityString = context.getString(R.string.elapsed_minutes_format, hours, minutes, seconds),
            )
        } else {
            // Under an hour, 125 s shows as 02:05.
            FormattedElapsedTime(
                displayString = String.format("%02d:%02d", minutes, seconds),
                accessibilityString = context.getString(R.string.elapsed_time_format, minutes, seconds),
            )
        }
    }

    operator fun invoke(duration: Int) = formatElapsedTime(duration)
}
