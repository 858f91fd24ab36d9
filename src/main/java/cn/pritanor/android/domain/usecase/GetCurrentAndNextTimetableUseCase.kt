/*
 * Fetches a channel's current programme and the one after it. The next one is looked up just past
 * the current programme's scheduleEndTs.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Timetable
import cn.pritanor.android.data.repository.TimetableRepository

class GetCurrentAndNextTimetableUseCase(
    private val timetableRepository: TimetableRepository
) {
    suspend operator fun invoke(channelId: Int): Pair<Timetable?, Timetable?> {
        val currentProgramme = timetableRepository.getCurrentTimetable(channelId)
        val nextProgramme = when {
            // Without a current programme no second lookup is made, so the pair is (null, null).
            currentProgramme != null -> timetableRepository.getTimetable(channelId, currentProgramme.scheduleEndTs + 1L)
            else -> null
        }
        return currentProgramme to nextProgramme
    }

}
