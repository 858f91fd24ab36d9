/*
 * Keeps an editable alarm configuration and an enabled flag in two state flows, loads both from
 * the alarm manager once at creation, and combines them into a formatted UI state. Selection
 * handlers change only this in-memory copy. Nothing reaches the alarm manager until confirm, which
 * either schedules the current config or cancels the alarm, and reports that choice to analytics.
 */
package cn.pritanor.android.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.alarm.AlarmManager
import cn.pritanor.android.alarm.VolumeManager
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.AlarmConfig
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmDayOfWeekUseCase
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmVolumeUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlarmSettingsViewModel(
    private val alarmManager: AlarmManager,
    private val volumeManager: VolumeManager,
    private val formatAlarmDayOfWeekUseCase: FormatAlarmDayOfWeekUseCase,
    private val formatAlarmVolumeUseCase: FormatAlarmVolumeUseCase,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {
    private val isEnabledStream = MutableStateFlow(false)
    private val alarmConfigStream = MutableStateFlow(AlarmConfig.DEFAULT)

    /**
     * Computed once on first access and then cached; while it is true, onVolumeSelected ignores
     * every new volume.
     */
    val isVolumeFixed by lazy { volumeManager.isVolumeFixed() }
    val deviceMaxVolume by lazy { volumeManager.getMediaMaxVolume() }

    /**
     * Rebuilt whenever either flow changes: hour 7 and minute 5 give "07:05", days stored as [1,
     * 5] give the set {"1", "5"}, and the duration becomes its decimal text. It starts as a
     * default AlarmSettingsUiState and stops collecting five seconds after the last subscriber
     * leaves.
     */
    val uiState: StateFlow<AlarmSettingsUiState> =
        combine(
            isEnabledStream,
            alarmConfigStream,
            transform = { isEnabled, config ->
                AlarmSettingsUiState(
                    isEnabled = isEnabled,
                    channelKey = config.channelKey,
                    dayOfWeek = config.dayOfWeekList.map(Int::toString).toSet(),
                    dayOfWeekSummary = formatAlarmDayOfWeekUseCase.invoke(config.dayOfWeekList),
                    alarmTimeSummary = String.format("%02d:%02d", config.alarmHour, config.alarmMinute),
                    duration = "${config.alarmDuration}",
                    volume = config.deviceVolume,
                    volumeSummary = formatAlarmVolumeUseCase.invoke(config.deviceVolume),
                )
            },
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AlarmSettingsUiState())

    /**
     * Live view of the edited config, including selections that have not been confirmed yet.
     */
    val dialogValue get() = alarmConfigStream.value
    val isAlarmEnabled get() = isEnabledStream.value

    /**
     * Runs asynchronously, so until it finishes the flows hold false and AlarmConfig.DEFAULT; the
     * loaded values overwrite any selections made before then.
     */
    init {
        viewModelScope.launch {
            // init whether the alarm is enabled
            isEnabledStream.value = alarmManager.isEnabled()

            // init alarm config
            alarmConfigStream.value = alarmManager.getAlarmConfig()
        }
    }

    fun onAlarmTimeSelected(
        hour: Int,
        minute: Int,
    ) {
        alarmConfigStream.update { it.copy(alarmHour = hour, alarmMinute = minute) }
    }

    fun onChannelSelected(channelKey: String) {
        alarmConfigStream.update { it.copy(channelKey = channelKey) }
    }

    /**
     * Acts on the flag last set through onEnabled, not on what the alarm manager holds; when
     * enabled it schedules the current in-memory config and logs its time as HH:mm.
     */
    fun onConfirmButtonClicked() {
        if (isEnabledStream.value) {
            scheduleAlarm()
            alarmConfigStream.value.let { config ->
                val alarmTime = String.format("%02d:%02d", config.alarmHour, config.alarmMinute)
                analyticsManager.trackEventAlarmTimerEnable(alarmTime)
            }
        } else {
            cancelAlarm()
            analyticsManager.trackEventAlarmTimerDisable()
        }
    }

    fun onDayOfWeekSelected(dayOfWeekList: List<Int>) {
        // Sorted so the stored list and its summary don't depend on pick order, e.g. [5, 1] is
        // stored as [1, 5].
        alarmConfigStream.update { it.copy(dayOfWeekList = dayOfWeekList.sorted()) }
    }

    fun onDurationSelected(duration: Int) {
        alarmConfigStream.update { it.copy(alarmDuration = duration) }
    }

    fun onEnabled(isEnabled: Boolean) {
        isEnabledStream.value = isEnabled
    }

    fun onVolumeSelected(volume: Int) {
        if (!isVolumeFixed) {
            alarmConfigStream.update { it.copy(deviceVolume = volume) }
        }
    }

    private fun cancelAlarm() {
        alarmManager.cancelAlarm()
    }

    private fun scheduleAlarm() {
        alarmManager.scheduleAlarm(alarmConfigStream.value)
    }
}
