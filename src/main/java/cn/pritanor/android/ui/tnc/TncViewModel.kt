/*
 * Decides when terms must be shown and tracks which page the dialog is on. After observeLifecycle
 * registers it, every onStart asks the repository whether a fetch is due and sets uiState to Show
 * if configs come back. The host then calls didShowTnc, and nextTncConfig steps through the loaded
 * list.
 */
package cn.pritanor.android.ui.tnc

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.data.model.TncConfig
import cn.pritanor.android.data.repository.TncConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TncViewModel(
    private val tncConfigRepository: TncConfigRepository
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Keeps a second onStart from launching another fetch while one is still running.
     */
    private var isRequesting = false
    private var tncConfigs: List<TncConfig?> = listOf()
    private var currentTncConfig: TncConfig? = null
    private val _uiState = MutableStateFlow<TncUiState>(TncUiState.None)
    val uiState = _uiState.asStateFlow()

    private fun maybeRequestTnc() {
        viewModelScope.launch {
            val should = tncConfigRepository.shouldRequestTnc()
            if (should) {
                requestTnc()
            }
        }
    }

    private fun requestTnc() {
        if (isRequesting) return
        viewModelScope.launch {
            isRequesting = true
            tncConfigs = tncConfigRepository.getTncConfigs()
            // An empty result leaves uiState unchanged, so no dialog appears.
            if (tncConfigs.isNotEmpty()) {
                _uiState.value = TncUiState.Show
            }
            isRequesting = false
        }
    }

    fun confirmTnc() {
        viewModelScope.launch {
            currentTncConfig?.let {
                tncConfigRepository.confirmTncConfig(it)
            }
        }
    }

    fun didShowTnc() {
        // A StateFlow replays its current value to new collectors, so resetting it here keeps Show
        // from firing again.
        _uiState.value = TncUiState.None
    }

    fun nextTncConfig(): TncConfig? {
        // With configs [A, B, C], no current config gives 0 (A), A gives 1 (B), and C gives 3,
        // which getOrNull turns into null; a current config that is no longer in the list restarts
        // at 0.
        val index = currentTncConfig?.let {
            val currentIndex = tncConfigs.indexOf(it)
            if (currentIndex == -1) 0 else currentIndex + 1
        } ?: 0
        currentTncConfig = tncConfigs.getOrNull(index)

        return currentTncConfig
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        maybeRequestTnc()
    }
}
