/*
 * Builds, for each requested schedule date, one readable string that lists every program on the
 * channel's timetable with its formatted time range. invoke fetches each date's timetables from
 * the repository one after another and passes them to getAllProgramAnnounce.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Timetable
import cn.pritanor.android.data.repository.TimetableRepository

class GetTimetablesAccessibilityUseCase(
    private val timetableRepository: TimetableRepository,
    private val formatProgramScheduleTimeRangeUseCase: FormatProgramScheduleTimeRangeUseCase
) {

    private fun getAllProgramAnnounce(timetables: List<Timetable>): String {
        val strings = StringBuilder()
        timetables.forEach {timetable ->
            strings.append(timetable.programName)
            strings.append(" ")
            strings.append(formatProgramScheduleTimeRangeUseCase(timetable.scheduleStartTs, timetable.scheduleEndTs))
            // Every entry ends with ", ", including the last one, so a non-empty result has a
            // trailing separator, and an empty timetable gives an empty string.
            strings.append(", ")
        }
        // remove "!"
        return strings.toString().replace("!", "")
    }

    suspend operator fun invoke(channelId: Int, scheduleDate: List<String>): Map<String, String> {
        // LinkedHashMap keeps keys in the order of scheduleDate. A repeated date overwrites the
        // earlier entry.
        val map = LinkedHashMap<String, String>()
        scheduleDate.forEach {
            val timetables = timetableRepository.getTimetables(channelId, it)
            val announce = getAllProgramAnnounce(timetables)
            map.put(it, announce)
        }
        return map
    }

}
