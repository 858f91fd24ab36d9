/*
 * Routes preroll ad state to the activity: Show starts the ad with its payload, and Hide ends it.
 */
package cn.pritanor.android.action

import kotlinx.coroutines.flow.FlowCollector

internal class PrerollAdStateCollector(val activity: MainActivity) :
    FlowCollector<PrerollAdUiState> {
  override suspend fun emit(value: PrerollAdUiState) {
    when (value) {
      is PrerollAdUiState.Show -> activity.onPrerollAdStarted(prerollAd = value.prerollAd)
      PrerollAdUiState.Hide -> activity.onPrerollAdEnded()
    }
  }
}
