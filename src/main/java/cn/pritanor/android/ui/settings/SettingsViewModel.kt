/*
 * Backs the settings screen by turning manager and data-source streams into values the UI can
 * collect, and by routing user edits back to those sources. Sleep-timer, alarm and font-size
 * values are mapped through formatting use cases, while the overlap and theme streams are passed
 * through unchanged. Writes that suspend run in viewModelScope, and their results reach the UI
 * only through the same streams. A screen-view event is logged on resume only after
 * observeLifecycle has registered this object with the page lifecycle.
 */
package cn.pritanor.android.ui.settings

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.source.local.datastore.AlarmLocalDataSource
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource
import cn.pritanor.android.domain.usecase.FormatDurationUseCase
import cn.pritanor.android.domain.usecase.GetFontSizeDescriptionUseCase
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmStatusUseCase
import cn.pritanor.android.manager.ThemeManager
import cn.pritanor.android.manager.ThemeMode
import cn.pritanor.android.player.SleepTimerManager
import cn.pritanor.android.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 设置页面ViewModel
 */
class SettingsViewModel(
    private val themeManager: ThemeManager,
    private val sleepTimerManager: SleepTimerManager,
    private val formatDurationUseCase: FormatDurationUseCase,
    private val alarmLocalDataSource: AlarmLocalDataSource,
    private val settingsLocalDataSource: SettingsLocalDataSource,
    private val formatAlarmStatusUseCase: FormatAlarmStatusUseCase,
    private val getFontSizeDescriptionUseCase: GetFontSizeDescriptionUseCase,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * A null duration means no timer is set, so it maps to a state whose two strings are empty.
     * This flow is not shared, so each collector runs its own map.
     */
    val sleepTimerDurationStream: Flow<SleepTimerUiState> =
        sleepTimerManager.sleepTimerDurationStateFlow
        .map { duration ->
            if (duration != null) {
                val formatted = formatDurationUseCase(duration)
                SleepTimerUiState(
                    displayString = formatted.displayString,
                    accessibilityString = formatted.accessibilityString
                )
            } else {
                SleepTimerUiState()
            }
        }

    /**
     * A trigger time above zero counts as an enabled alarm, so 0 or a negative value shows as
     * disabled. stateIn emits AlarmUiState() until the first value arrives and keeps the upstream
     * alive for 5000 ms after the last subscriber leaves.
     */
    val alarmSetupStream: StateFlow<AlarmUiState> =
        alarmLocalDataSource.nextAlarmTriggerTimeStream
        .map { triggerTime ->
            AlarmUiState(
                isEnabled = triggerTime > 0,
                alarmStatus = formatAlarmStatusUseCase(triggerTime)
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AlarmUiState()
        )

    val shouldHandleOverlapStream: Flow<Boolean> =
        settingsLocalDataSource.shouldHandleOverlapStream

    val currentThemeModeStream: StateFlow<ThemeMode> =
        themeManager.currentThemeModeStream

    /**
     * Each level the data source emits is turned into display text by the use case.
     */
    val fontSizeDescriptionStream: Flow<String> =
        settingsLocalDataSource.fontSizeLevelStream.map { level ->
            getFontSizeDescriptionUseCase(level)
        }

    /**
     * 注册为页面生命周期观察者
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        // The view model registers itself. Without this call, onResume never runs and no screen
        // event is logged.
        lifecycle.addObserver(this)
    }

    /**
     * 当设置页面恢复时调用
     */
    override fun onResume(owner: LifecycleOwner) {
        // Tracking depends on shouldTrackScreen from the base class.
        if (shouldTrackScreen()) {
            analyticsManager.trackScreenSetting()
        }
    }

    /**
     * 启动定时器
     */
    fun startSleepTimer(duration: Int) {
        sleepTimerManager.setSleepTimer(duration)
    }

    /**
     * 停止定时器
     */
    fun stopSleepTimer() {
        sleepTimerManager.resetSleepTask(false)
    }

    /**
     * 更新重叠处理选项
     */
    fun updateShouldHandleOverlap(shouldHandle: Boolean) {
        // The write runs in a coroutine, so the new value reaches the UI through
        // shouldHandleOverlapStream rather than as a return value.
        viewModelScope.launch {
            settingsLocalDataSource.updateShouldHandleOverlap(shouldHandle)
        }
    }

    /**
     * 更新主题模式
     */
    fun updateThemeMode(themeModeIndex: Int) {
        viewModelScope.launch {
            // The raw index is turned into a ThemeMode before the manager stores it.
            val themeMode = ThemeMode.fromValue(themeModeIndex)
            themeManager.updateThemeMode(themeMode)
        }
    }

}
