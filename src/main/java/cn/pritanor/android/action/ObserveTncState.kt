package cn.pritanor.android.action

/**
 * Collects the tnc view model's UI state and navigates to the tnc screen on Show.
 */
internal suspend fun MainActivity.observeTncState() {
  tncViewModel.uiState.collect(TncStateCollector(this))
}
