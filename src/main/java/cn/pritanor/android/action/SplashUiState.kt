/*
 * Closed set of splash screen states; only the update state carries data.
 */
package cn.pritanor.android.action

sealed interface SplashUiState {
    data object Loading : SplashUiState
    data object Success : SplashUiState
    data object Error : SplashUiState
    data class AppUpdate(
        val storeUrl: String,
        val isForceUpdate: Boolean,
    ) : SplashUiState
}
