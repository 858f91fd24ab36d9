/*
 * Holds one timetable list's rows and the index of the current row, if any.
 */
package cn.pritanor.android.ui.timetable

data class TimetableListUiState(
    val timetableItems: List<TimetableItemUiState> = listOf(),
    val currentTimetableIndex: Int? = null,

    ) {


}
