/*
 * Exposes main-screen state as StateFlows built from player, ad, game, timetable and repository
 * streams, and forwards user actions (channel taps, banner display, tracking URLs, display
 * refresh) to repositories and the playback manager as coroutines in viewModelScope. The update
 * and preroll states start eagerly at construction. The other StateFlows stop their upstream five
 * seconds after the last collector leaves, so a short gap between collectors does not restart
 * them. Lifecycle work (network watching in onCreate, server-time sync in onStart) only runs after
 * observeLifecycle has registered this object as an observer.
 */
package cn.pritanor.android.action

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.repository.AppConfigRepository
import cn.pritanor.android.data.repository.ArticleColumnRepository
import cn.pritanor.android.data.repository.ChannelRepository
import cn.pritanor.android.data.repository.GameRepository
import cn.pritanor.android.data.repository.IpAddressRepository
import cn.pritanor.android.data.repository.PrerollAdRepository
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.data.repository.TimetableRepository
import cn.pritanor.android.domain.usecase.CheckBatteryOptimizationUseCase
import cn.pritanor.android.domain.usecase.GetCurrentAndNextTimetableUseCase
import cn.pritanor.android.domain.usecase.GetNextUpdateProgramDelayTimeUseCase
import cn.pritanor.android.manager.NetworkMonitor
import cn.pritanor.android.manager.NetworkState
import cn.pritanor.android.notifier.EventNotifier
import cn.pritanor.android.player.PlaybackManager2
import cn.pritanor.android.player.PrerollAdEvent
import cn.pritanor.android.player.PrerollAdManager
import cn.pritanor.android.traceroute.TraceRouteManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import timber.log.Timber

class MainActivityViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val appUpdateNotifier: EventNotifier,
    private val appConfigRepository: AppConfigRepository,
    private val articleColumnRepository: ArticleColumnRepository,
    private val channelRepository: ChannelRepository,
    private val playbackManager: PlaybackManager2,
    private val timetableRepository: TimetableRepository,
    private val serverTimeRepository: ServerTimeRepository,
    private val prerollAdManager: PrerollAdManager,
    private val prerollAdRepository: PrerollAdRepository,
    private val gameRepository: GameRepository,
    private val getCurrentAndNextTimetableUseCase: GetCurrentAndNextTimetableUseCase,
    private val networkMonitor: NetworkMonitor,
    private val ipAddressRepository: IpAddressRepository,
    private val traceRouteManager: TraceRouteManager,
    private val checkBatteryOptimizationUseCase: CheckBatteryOptimizationUseCase,
    private val getNextUpdateProgramDelayTimeUseCase: GetNextUpdateProgramDelayTimeUseCase,
    private val analyticsManager: AnalyticsManager,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * For showing force update dialog.
     * In general speaking, at most one item is emitted per run.
     */
    val appUpdateUiState = appUpdateNotifier.eventStream
        .take(1)
        .map {
            // Because of take(1), only the first notifier event becomes ForceUpdate, and the state
            // then keeps that value. The store URL is read from the app config when that event
            // arrives.
            AppUpdateUiState.ForceUpdate(appConfigRepository.getAppConfig().appStoreUrl)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = AppUpdateUiState.None
        )

    val observeArticleColumnsStream = articleColumnRepository.getArticleColumnsStream()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = emptyList(),
        )

    val prerollAdUiState = prerollAdManager.eventStream.map {
        // Ended and None both map to Hide, so the overlay is only visible between a Started event
        // and the next event.
        when (it) {
            is PrerollAdEvent.Ended, PrerollAdEvent.None -> {
                PrerollAdUiState.Hide
            }

            is PrerollAdEvent.Started -> {
                PrerollAdUiState.Show(it.prerollAd)
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = PrerollAdUiState.Hide,
    )

    /**
     * combine emits only after both player streams have produced a value, then again on each
     * change of either one; until then collectors see the default ChannelBarUiState. A null
     * channel key becomes an empty string.
     */
    val channelBarUiState = combine(
        playbackManager.playerBufferLevelStream,
        playbackManager.isPlayWhenReadyStream,
    ) { playerBufferLevel, playWhenReady ->
        ChannelBarUiState(
            channelKey = playerBufferLevel.channelKey ?: "",
            bufferLevel = playerBufferLevel.bufferLevel,
            isLoading = playerBufferLevel.isLoading,
            isPlayWhenReady = playWhenReady,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = ChannelBarUiState(),
    )

    /**
     * This flow has no replay and no buffer, so an emission made while nobody collects is dropped.
     */
    private val onMrecBannerShowedStream = MutableSharedFlow<Unit>()
    /**
     * This is a plain merged flow, not a StateFlow: it emits true on each live-stream start and
     * false after each onMrecBannerShowed, and it keeps no current value, so a late collector
     * misses earlier events.
     */
    val shouldShowMrecBannerStream = merge(
        playbackManager.onLiveStreamStartedStream.map { true },
        onMrecBannerShowedStream.map { false }
    )

    val gameBannerUiState = combine(
        gameRepository.hasGamesStream(),
        gameRepository.gameBannerUrlStream
    ) { hasGames, url ->
        GameBannerUiState(hasGames, url)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        GameBannerUiState()
    )

    /**
     * mapLatest rebuilds the schedules for channel ids 1, 2 and 4, in that order, on every
     * trigger, and cancels a rebuild still in progress when a newer trigger arrives. A missing
     * current or next program gives an empty name.
     */
    val channelProgramScheduleStream =
        timetableRepository.triggeringStream.mapLatest {
            listOf(1, 2, 4).map { channelId ->
                val (pnow, pnext) = getCurrentAndNextTimetableUseCase(channelId)
                ChannelProgramSchedule(
                    channelId = channelId,
                    currentProgram = pnow?.programName ?: "",
                    nextProgram = pnext?.programName ?: ""
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())


    private fun printNetworkInfoSummary() {
        Timber.i(traceRouteManager.getNetworkInfoSummary())
    }

    fun checkBatteryOptimization() = checkBatteryOptimizationUseCase()

    fun getCurrentLiveChannel() = playbackManager.getCurrentOrPendingChannel()

    /**
     * Reads the cached StateFlow value without collecting; with no collector ever attached this is
     * the default GameBannerUiState.
     */
    fun getGameBannerUrl() = gameBannerUiState.value.bannerUrl

    /**
     * The fixed targetMinute of 30 is passed straight to the use case, which computes the delay.
     */
    fun getNextProgramViewUpdateTime() = getNextUpdateProgramDelayTimeUseCase(targetMinute = 30)

    fun getShouldShowH5GameBanner() = gameBannerUiState.value.shouldShowBanner

    /**
     * Without this call, onCreate and onStart below are never invoked, so neither network watching
     * nor server-time sync happens.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    /**
     * The lookup runs in a coroutine, and an unknown key is silently ignored. A found channel goes
     * to the overload below with fromChannelPage left false, so it counts as a channel-bar tap.
     */
    fun onChannelButtonClicked(channelKey: String) {
        viewModelScope.launch {
            val channel = channelRepository.getChannel(channelKey)
            if (channel == null) return@launch
            onChannelButtonClicked(channel)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch(ioDispatcher) {
            // Runs on ioDispatcher. collectLatest cancels an IP fetch still in flight when the
            // network state changes again, and the summary is logged after every handled state.
            networkMonitor.networkStateStream.collectLatest { networkStatus ->
                Timber.i("networkStatus = $networkStatus")
                if (networkStatus == NetworkState.NoNetwork) {
                    ipAddressRepository.clearIpAddress()
                } else {
                    ipAddressRepository.fetchIpAddress()
                }
                printNetworkInfoSummary()
            }
        }
    }

    /**
     * Emitting here makes shouldShowMrecBannerStream produce false, which hides the banner until
     * the next live-stream start.
     */
    fun onMrecBannerShowed() {
        viewModelScope.launch { onMrecBannerShowedStream.emit(Unit) }
    }

    /**
     * Runs on every lifecycle start, not just the first; the repository decides whether a sync is
     * actually needed.
     */
    override fun onStart(owner: LifecycleOwner) {
        viewModelScope.launch {
            serverTimeRepository.syncServerTimeIfNeeded()
        }
    }

    fun sendTrackingUrl(trackingUrl: String) {
        viewModelScope.launch {
            prerollAdRepository.sendTrackingUrl(trackingUrl)
        }
    }

    fun triggerDisplayUpdate() {
        viewModelScope.launch {
            timetableRepository.triggerDisplayUpdate()
        }
    }

    /**
     * clickFrom only appears in the log lines; analytics picks its event by fromChannelPage
     * directly.
     */
    fun onChannelButtonClicked(channel: Channel, fromChannelPage: Boolean = false) {
        val clickFrom = if (fromChannelPage) "ChannelPage" else "ChannelBar"

        // Tapping the channel that is already playing stops it; any other channel starts playing.
        val isPlaying = playbackManager.isPlayingStream.value
        val currentOrPendingChannel = playbackManager.getCurrentOrPendingChannel()
        // A pending channel counts as current, but a tap only stops playback when isPlaying is
        // also true. Otherwise the same channel is started again.
        if (isPlaying && currentOrPendingChannel?.channelKey == channel.channelKey) {
            Timber.i(String.format("User stop play channel %s from %s", channel.channelKey, clickFrom))
            if (!fromChannelPage) {
                // Stops are only tracked for channel-bar taps. The regex strips lowercase ASCII
                // letters, so a key such as "abc12" is tracked as "12".
                analyticsManager.trackEventTopBarStopChannel(channel.channelKey.replace("([a-z])".toRegex(), ""))
            }
            playbackManager.stop()
        } else {
            Timber.i(String.format("User click play channel %s from %s", channel.channelKey, clickFrom))
            if (fromChannelPage) {
                // Channel-page plays are tracked with the full key, while channel-bar plays below
                // use the same letter-stripped key as stops.
                analyticsManager.trackEventLiveChannelPlayChannel(channel.channelKey)
            } else {
                analyticsManager.trackEventTopBarPlayChannel(channel.channelKey.replace("([a-z])".toRegex(), ""))
            }
            playbackManager.startLiveStream(channel)
        }
    }

    companion object
}
