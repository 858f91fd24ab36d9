package cn.pritanor.android.ui.channel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.action.PlayerBufferLevel
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.repository.ChannelRepository
import cn.pritanor.android.domain.usecase.GetChannelAccessibilityUseCase
import cn.pritanor.android.domain.usecase.GetChannelPlaceholderUseCase
import cn.pritanor.android.player.PlaybackManager2
import cn.pritanor.android.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChannelListViewModel(
    private val channelRepository: ChannelRepository,
    playbackManager: PlaybackManager2,
    getChannelPlaceholderUseCase: GetChannelPlaceholderUseCase,
    getChannelAccessibilityUseCase: GetChannelAccessibilityUseCase,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Only refresh() writes this flag, and it is combined into uiState.
     */
    private val isRefreshingStream = MutableStateFlow(false)

    /**
     * A flow for keeping track of all the channels using the current data snapshot from [channelRepository]
     * as well as the current [PlayerBufferLevel] and if the media playback is ongoing.
     */
    private val channelsStream = combine(
        channelRepository.getChannelsStream(),
        playbackManager.playerBufferLevelStream,
        playbackManager.isPlayWhenReadyStream,
    ) { channels, playerBufferLevel, isPlayWhenReady ->
        channels.map { channel ->
            val isCurrentChannel = channel.channelKey == playerBufferLevel.channelKey

            // Only the channel whose key matches the player's current channelKey gets loading or
            // buffer data. Every other item gets isLoading false and bufferLevel null, while all
            // items share the same isPlayWhenReady.
            ChannelItemUiState(
                channelKey = channel.channelKey,
                thumbnail = channel.iconUrl,
                placeholder = getChannelPlaceholderUseCase(channel.channelKey),
                contentDescription = getChannelAccessibilityUseCase(channel),
                isLoading = if (isCurrentChannel) playerBufferLevel.isLoading else false,
                bufferLevel = if (isCurrentChannel && !playerBufferLevel.isLoading) {
                    // The buffer level is taken only once loading has finished, so an item never
                    // carries both a loading state and a level.
                    playerBufferLevel.bufferLevel
                } else {
                    null
                },
                channel = channel,
                isPlayWhenReady = isPlayWhenReady,
            )
        }
    }

    /**
     * The consolidated [ChannelListUiState] based on the data from [channelsStream] and [isRefreshingStream].
     */
    val uiState: StateFlow<ChannelListUiState> = combine(
        isRefreshingStream,
        channelsStream,
    ) { isRefreshing, channels ->
        ChannelListUiState(
            isRefreshing = isRefreshing,
            channelItems = channels,
        )
    }.stateIn(
        scope = viewModelScope,
        // Keeps the upstream flows active for a short while after the last subscriber leaves.
        started = SharingStarted.WhileSubscribed(5_000L),
        initialValue = ChannelListUiState(),
    )

    /**
     * Observe the given [Lifecycle] with this [ChannelListViewModel].
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        // Registering makes this ViewModel receive onCreate and onResume, which trigger the
        // initial refresh and the screen tracking.
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Uses a non-forced request, so the repository decides whether to fetch again.
        refresh() // Right when the owner is created, send a request to get all channels.
    }

    override fun onResume(owner: LifecycleOwner) {
        // Right when the owner is resumed, log that the channel list screen is now displayed.
        if (shouldTrackScreen()) {
            // Screen tracking fires on every resume that shouldTrackScreen allows, not only the
            // first one.
            analyticsManager.trackScreenLiveChannel()
        }
    }

    /**
     * Update the latest snapshot of all channels by requesting a copy from the [channelRepository].
     * This call also force-refreshes the channels if [isForced] is true.
     */
    fun refresh(isForced: Boolean = false) {
        // The indicator is cleared only after requestChannels returns. If that call throws or the
        // scope is cancelled, the false assignment is skipped and the indicator stays on.
        viewModelScope.launch {
            isRefreshingStream.value = true // Show refreshing indicator
            channelRepository.requestChannels(isForced) // Ensure that the channel repo is up to date
            isRefreshingStream.value = false // Hide refreshing indicator
        }
    }
}
