/*
 * Immutable pair of an alarm's enabled flag and status text.
 */
package cn.pritanor.android.ui.settings

data class AlarmUiState(
    val isEnabled: Boolean = false,
    val alarmStatus: String = "",
)
