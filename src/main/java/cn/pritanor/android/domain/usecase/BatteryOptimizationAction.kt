/*
 * Tells the caller whether to show a battery optimization prompt, with callbacks that record the
 * user's choice.
 */
package cn.pritanor.android.domain.usecase

sealed interface BatteryOptimizationAction {
    data object NoAction : BatteryOptimizationAction

    data class ShowAlert(
        val onNotShowAgain: () -> Unit,
        val onDismiss: () -> Unit,
    ) : BatteryOptimizationAction
}
