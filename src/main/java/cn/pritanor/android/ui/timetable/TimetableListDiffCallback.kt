/*
 * Tells DiffUtil which rows of two TimetableItemUiState lists are one item, and whether such a row
 * has changed.
 */
package cn.pritanor.android.ui.timetable

import androidx.recyclerview.widget.DiffUtil

/**
 * Programmes are matched by id; a change of the current programme redraws the two rows involved.
 */
val programScheduleListDiffCallback = object : DiffUtil.ItemCallback<TimetableItemUiState>() {
    override fun areItemsTheSame(oldItem: TimetableItemUiState, newItem: TimetableItemUiState): Boolean =
        oldItem.itemId == newItem.itemId

    // == calls equals, so what counts as changed content is whatever TimetableItemUiState.equals
    // compares.
    override fun areContentsTheSame(oldItem: TimetableItemUiState, newItem: TimetableItemUiState): Boolean =
        oldItem == newItem
}
