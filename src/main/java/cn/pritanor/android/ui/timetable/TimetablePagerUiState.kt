package cn.pritanor.android.ui.timetable

/**
 * scheduleDates and formattedDates are meant to be read pairwise by tab position.
 */
data class TimetablePagerUiState(
    /**
     * Timetable schedule dates to be shown as tabs.
     */
    val scheduleDates: List<String> = listOf(),

    /**
     * Formatted dates to be shown on the tabs.
     */
    val formattedDates: List<String> = listOf(),

    val timetableAccessibilityDesc: Map<String, String> = mapOf()
)
