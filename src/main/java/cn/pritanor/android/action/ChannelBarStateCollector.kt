/*
 * Copies each channel-bar state emission onto the app bar's channel button group.
 */
package cn.pritanor.android.action

import cn.pritanor.android.data.model.BufferLevel
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelBarStateCollector(val activity: MainActivity) :
    FlowCollector<ChannelBarUiState> {
  override suspend fun emit(value: ChannelBarUiState) {
    activity.binding.appBar.channelButtonGroupView.apply {
      selectedChannel = value.channelKey
      isLoading = value.isLoading
      // A null buffer level is shown as NONE, not left at its previous value.
      bufferLevel = value.bufferLevel ?: BufferLevel.NONE
      isPlaying = value.isPlayWhenReady
    }
  }
}
