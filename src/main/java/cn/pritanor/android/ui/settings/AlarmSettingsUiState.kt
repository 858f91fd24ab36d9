package cn.pritanor.android.ui.settings

/**
 * [AlarmSettingsDialogFragment] UI状态
 *
 * @property isEnabled 指示通知闹钟启用状态
 * @property channelKey 通道密钥
 * @property dayOfWeek 指示在哪些天响铃
 * @property dayOfWeekSummary 响铃天汇总信息
 * @property alarmTimeSummary 响铃时间汇总信息
 * @property duration 一次响铃的持续时间
 * @property volume 响铃音量
 * @property volumeSummary 音量汇总信息
 */
data class AlarmSettingsUiState(
    val isEnabled: Boolean = false,
    val channelKey: String = "",
    val dayOfWeek: Set<String> = emptySet(),
    val dayOfWeekSummary: String = "",
    val alarmTimeSummary: String = "",
    val duration: String = "",
    val volume: Int = 0,
    val volumeSummary: String = ""
)
