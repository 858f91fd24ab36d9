/*
 * Turns the stored font size level stream into screen state, running each level through two use
 * cases to get a size and a description, and holds it as a StateFlow. Lifecycle callbacks arrive
 * only after observeLifecycle registers this view model as an observer. On each resume it may
 * track the screen, gated by the base class's shouldTrackScreen. updateFontSizeLevel marks a
 * change and writes the new level, and onDestroy reports the level then held in uiState if any
 * change was made.
 */
package cn.pritanor.android.ui.settings

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource
import cn.pritanor.android.domain.usecase.GetFontSizeDescriptionUseCase
import cn.pritanor.android.domain.usecase.GetFontSizeUseCase
import cn.pritanor.android.ui.base.BaseViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FontSizeViewModel(
    private val settingsLocalDataSource: SettingsLocalDataSource,
    private val analyticsManager: AnalyticsManager,
    private val getFontSizeUseCase: GetFontSizeUseCase,
    private val getFontSizeDescriptionUseCase: GetFontSizeDescriptionUseCase
): BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Set by updateFontSizeLevel and never reset, so a single change makes onDestroy report.
     */
    private var hasUpdated = false

    /**
     * Holds FontSizeUiState() until the stream first emits, and keeps collecting for 5 s after the
     * last subscriber leaves.
     */
    val uiState: StateFlow<FontSizeUiState> =
        settingsLocalDataSource.fontSizeLevelStream.map { fontSizeLevel ->
            FontSizeUiState(
                fontSizeLevel,
                getFontSizeUseCase(fontSizeLevel),
                getFontSizeDescriptionUseCase(fontSizeLevel)
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = FontSizeUiState()
        )

    fun observeLifecycle(lifecycle: Lifecycle) {
        // Without this call, onResume and onDestroy are never invoked.
        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (hasUpdated) {
            // Reports the level plus one, so a stored level of 0 is sent as 1.
            analyticsManager.trackEventSettingChangeTextSize(uiState.value.fontSizeLevel + 1)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (shouldTrackScreen()) {
            analyticsManager.trackScreenTextSize()
        }
    }

    fun updateFontSizeLevel(level: Int) {
        // The flag is set before the write is launched, so it is true even if the write fails.
        hasUpdated = true
        viewModelScope.launch {
            settingsLocalDataSource.updateFontSizeLevel(level)
        }
    }
}
