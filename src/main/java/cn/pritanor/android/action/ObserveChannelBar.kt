package cn.pritanor.android.action

/**
 * Collects channel-bar UI state and applies each value to the app bar.
 */
internal suspend fun MainActivity.observeChannelBar() {
  viewModel.channelBarUiState.collect(ChannelBarStateCollector(this))
}
