/*
 * A closed set of prompt states, so a when over them needs no else branch.
 */
package cn.pritanor.android.action

/**
 * UI state for the forced app update prompt: nothing to show, or a forced update with the store
 * link to open.
 */
sealed interface AppUpdateUiState {
    data object None : AppUpdateUiState

    data class ForceUpdate(val storeUrl: String) : AppUpdateUiState
}
