package cn.pritanor.android.action

/**
 * Collects preroll ad state and starts or ends the ad on each value.
 */
internal suspend fun MainActivity.observePrerollAd() {
  viewModel.prerollAdUiState.collect(PrerollAdStateCollector(this))
}
