/*
 * Turns one channel's timetables for one schedule date into list UI state, marking the programme
 * airing at the server's current time. Each emission of the repository's triggering stream
 * restarts collection of the timetables. The mapped rows are shared as a StateFlow that starts
 * empty, and triggerDisplayUpdate asks the repository to emit again.
 */
package cn.pritanor.android.ui.timetable

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.data.repository.TimetableRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TimetableListViewModel(
    savedStateHandle: SavedStateHandle,
    private val timetableRepository: TimetableRepository,
    private val serverTimeRepository: ServerTimeRepository
) : ViewModel() {

    /**
     * Creating the view model throws IllegalStateException if either navigation argument is absent
     * from the saved state.
     */
    private val channelId: Int = checkNotNull(savedStateHandle["args_channel_id"])
    private val scheduleDate: String = checkNotNull(savedStateHandle["arg_schedule_date"])

    // Every emission of the triggering stream re-collects the timetables and rebuilds the list state,
    // so the current item is recomputed against the server time (see triggerDisplayUpdate).
    private val triggeringStream = timetableRepository
        .triggeringStream
    private val timetablesStream = timetableRepository
        .getTimetablesStream(channelId, scheduleDate)

    private val uiState = triggeringStream
        .flatMapLatest { timetablesStream }
        .map {
            // If several timetables contain the current time, the last matching index is kept
            // because each match overwrites this.
            var currentTimetableIndex: Int? = null
            // Read once per emission, so every row is compared against the same instant.
            val currentTime = serverTimeRepository.getCurrentTime()
            TimetableListUiState(timetableItems = it.mapIndexed { index, timetable ->
                val isCurrentTimetable = currentTime >= timetable.scheduleStartTs && currentTime < timetable.scheduleEndTs
                if (isCurrentTimetable) {
                    currentTimetableIndex = index
                }
                TimetableItemUiState(
                    itemId = timetable.id,
                    programName = timetable.programName,
                    startEndTime = "${timetable.displayStartTime} - ${timetable.displayEndTime}",
                    isCurrent = isCurrentTimetable
                )
            }, currentTimetableIndex = currentTimetableIndex)
        }
        .stateIn(
            scope = viewModelScope,
            // Keep the flow active for 5 seconds after there are no subscribers
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = TimetableListUiState()
        )

    /**
     * Holds the current timetable list UI state
     */
    fun getUiState(): StateFlow<TimetableListUiState> {
        return uiState
    }

    /**
     * Trigger timetable UI display refresh
     */
    fun triggerDisplayUpdate() {
        // Runs in viewModelScope, so callers need not suspend, and the request is cancelled if the
        // view model is cleared.
        viewModelScope.launch {
            timetableRepository.triggerDisplayUpdate()
        }
    }

}
