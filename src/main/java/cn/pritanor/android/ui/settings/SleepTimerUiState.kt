package cn.pritanor.android.ui.settings

/**
 * 用于传递定时器时长格式化信息
 */
data class SleepTimerUiState(
    val displayString: String = "",
    val accessibilityString: String = ""
)
