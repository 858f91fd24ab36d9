/*
 * Two states that tell the host whether to show the terms dialog.
 */
package cn.pritanor.android.ui.tnc

sealed interface TncUiState {
    data object None : TncUiState
    data object Show : TncUiState
}
