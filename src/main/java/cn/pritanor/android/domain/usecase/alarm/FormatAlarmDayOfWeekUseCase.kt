/*
 * Turns a list of ISO day numbers (1 = Monday to 7 = Sunday) into a repeat label. Empty, all seven
 * days, Monday to Friday and Saturday plus Sunday each get a string resource, and any other set is
 * spelled out as short Traditional Chinese day names.
 */
package cn.pritanor.android.domain.usecase.alarm

import android.content.Context
import cn.pritanor.android.R
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

class FormatAlarmDayOfWeekUseCase (
    private val context: Context
) {

    operator fun invoke(dayOfWeekList: List<Int>): String {
        return when  {
            dayOfWeekList.isEmpty() -> context.getString(R.string.no_repeat)
            // Each check needs both the same size and containsAll, so order is ignored; a list
            // with a duplicate, e.g. [1,1,2,3,4], has size 5 but lacks Friday and falls through to
            // the else branch.
            dayOfWeekList.size == FULL_WEEK.size && dayOfWeekList.containsAll(FULL_WEEK) ->
                context.getString(R.string.every_day)
            dayOfWeekList.size == WEEKDAYS.size && dayOfWeekList.containsAll(WEEKDAYS) ->
                context.getString(R.string.mon_to_fri)
            dayOfWeekList.size == WEEKEND.size && dayOfWeekList.containsAll(WEEKEND) ->
                context.getString(R.string.saturday_sunday)
            else -> {
                // Keeps the input order and uses joinToString's default ", " separator;
                // DayOfWeek.of throws for values outside 1..7.
                dayOfWeekList.joinToString { dayOfWeek ->
                    DayOfWeek.of(dayOfWeek).getDisplayName(
                        TextStyle.SHORT,
                        Locale.TRADITIONAL_CHINESE
                    )
                }
            }
        }
    }

    companion object {
        private val WEEKDAYS = listOf(
            DayOfWeek.MONDAY.value,
            DayOfWeek.TUESDAY.value,
            DayOfWeek.WEDNESDAY.value,
            DayOfWeek.THURSDAY.value,
            DayOfWeek.FRIDAY.value
        )

        private val WEEKEND = listOf(
            DayOfWeek.SATURDAY.value,
            DayOfWeek.SUNDAY.value
        )

        /**
         * Holds 1 through 7, Monday first.
         */
        private val FULL_WEEK = WEEKDAYS + WEEKEND
    }
}
