/*
 * Builds the alarm status line: a next-alarm message with the formatted trigger time, or a
 * no-alarm message.
 */
package cn.pritanor.android.domain.usecase.alarm

import android.content.Context
import cn.pritanor.android.R

class FormatAlarmStatusUseCase(
    private val context: Context,
    private val formatAlarmDateTimeUseCase: FormatAlarmDateTimeUseCase,
) {

    operator fun invoke(nextAlarmTriggerTime: Long): String {
        // Zero or negative means no alarm is scheduled; a positive value is treated as epoch
        // seconds.
        return if (nextAlarmTriggerTime > 0) {
            context.getString(R.string.next_alarm, formatAlarmDateTimeUseCase(nextAlarmTriggerTime))
        } else {
            context.getString(R.string.no_alarm_set)
        }
    }
}
