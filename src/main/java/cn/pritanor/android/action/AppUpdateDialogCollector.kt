/*
 * Shows the activity's app-update dialog when a forced update arrives, keeping at most one dialog
 * on screen.
 */
package cn.pritanor.android.action

import kotlinx.coroutines.flow.FlowCollector

class AppUpdateDialogCollector(private val activity: MainActivity): FlowCollector<AppUpdateUiState> {

    override suspend fun emit(state: AppUpdateUiState) {
        if (state is AppUpdateUiState.ForceUpdate) {
            // A showing dialog blocks a new one; a dismissed one is replaced.
            if (activity.appUpdateAlertDialog == null || activity.appUpdateAlertDialog?.isShowing == false) {
                activity.appUpdateAlertDialog = activity.showAppUpdateDialogUseCase(activity, state.storeUrl)
            }
        }
    }
}
