/*
 * Reacts to tnc UI state by navigating to the tnc destination when the state is Show.
 */
package cn.pritanor.android.action

import cn.pritanor.android.ui.tnc.TncUiState
import kotlinx.coroutines.flow.FlowCollector

internal class TncStateCollector(val activity: MainActivity) :
    FlowCollector<TncUiState> {
  override suspend fun emit(value: TncUiState) {
    if (value is TncUiState.Show) {
      activity.findNavController().navigate(NavGraphDirections.showTnc())
      // Reports the display back to the view model right after navigating, and other states are
      // ignored.
      activity.tncViewModel.didShowTnc()
    }
  }
}
