package cn.pritanor.android.ui.timetable

/**
 * 完全扁平化的UI状态对象
 * 
 * 包含UI绑定和显示所需的所有信息
 * 
 */
data class TimetableItemUiState(
    val itemId: Int,
    val programName: String,
    val startEndTime: String,
    val isCurrent: Boolean,
)
