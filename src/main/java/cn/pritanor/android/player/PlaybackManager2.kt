/*
 * Drives live-channel playback through a media session controller and publishes its state as
 * flows. The controller is built asynchronously from the session token, and every command reads it
 * through a non-blocking accessor, so calls made before the future completes or after release do
 * nothing. Player callbacks update the state flows. While playing, a main-thread handler polls
 * positions every three seconds to derive a buffer level, which is combined with the current
 * channel and loading flag. Starting a stream awaits a preroll ad request on the IO scope, then
 * plays on the main dispatcher; alarm and sleep-timer events stop or pause playback.
 */
package cn.pritanor.android.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import cn.pritanor.android.action.PlayerBufferLevel
import cn.pritanor.android.alarm.AlarmManager
import cn.pritanor.android.data.model.BufferLevel
import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.model.PrerollAd
import cn.pritanor.android.domain.usecase.BuildMediaItemUseCase
import cn.pritanor.android.domain.usecase.GetBufferLevelUseCase
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import timber.log.Timber

class PlaybackManager2(
    private val context: Context,
    private val sessionToken: SessionToken,
    private val ioScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val prerollAdManager: PrerollAdManager,
    private val alarmManager: AlarmManager,
    private val sleepTimerManager: SleepTimerManager,
    private val buildMediaItemUseCase: BuildMediaItemUseCase,
    private val getBufferLevelUseCase: GetBufferLevelUseCase
) : DefaultLifecycleObserver, PlaybackListener, CurrentPlayableDataSource, AlarmManager.AlarmEventListener,
    SleepTimerManager.OnSleepTimerEndedListener {

    /**
     * Null until initializeMediaController runs, and again after onDestroy releases it; a new
     * future is built only while this is null.
     */
    private var controllerFuture: ListenableFuture<MediaController>? = null

    /**
     * Holds the pending preroll request plus playback; it is cancelled before a new one starts and
     * on stop, so a superseded request is abandoned rather than left to run.
     */
    private var prerollJob: Job? = null

    /**
     * currently playing live channel, nullable
     */
    private val _currentPlayableInfoStream = MutableStateFlow<PlayableInfo?>(null)
    private val currentPlayableInfoStream = _currentPlayableInfoStream.asStateFlow()

    /**
     * true if currently playing
     */
    private val _isPlayingStream = MutableStateFlow(false)
    val isPlayingStream = _isPlayingStream.asStateFlow()

    /**
     * true if currently playing or buffering and ready to play immediately
     */
    private val _isPlayWhenReadyStream = MutableStateFlow(false)
    val isPlayWhenReadyStream = _isPlayWhenReadyStream.asStateFlow()

    /**
     * true while the MediaItem is loading
     */
    private val _isMediaItemLoadingStream = MutableStateFlow(false)
    private val isMediaItemLoadingStream = _isMediaItemLoadingStream.asStateFlow()

    /**
     * emits when a player error occurs
     */
    private val _playerErrorStream = MutableSharedFlow<Unit>()
    private val playerErrorStream = _playerErrorStream.asSharedFlow()

    /**
     * emitted when live stream is started
     */
    private val _onLiveStreamStartedStream = MutableSharedFlow<Unit>()
    val onLiveStreamStartedStream = _onLiveStreamStartedStream.asSharedFlow()

    init {
        alarmManager.setAlarmEventListener(this)
        sleepTimerManager.setOnSleepTimerEndedListener(this)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val _bufferLevelStream = MutableStateFlow(BufferLevel.NONE)
    private val bufferLevelStream = _bufferLevelStream.asStateFlow()

    /**
     * With no ready controller both positions fall back to 0 before the level is computed; the
     * runnable reposts itself every 3000 ms until stopBufferLevelTimer removes it.
     */
    private val bufferLevelRunnable = object : Runnable {
        override fun run() {
            val currentPosition = getMediaController()?.currentPosition ?: 0L
            val bufferedPosition = getMediaController()?.bufferedPosition ?: 0L
            val bufferLevel = getBufferLevelUseCase(currentPosition, bufferedPosition)
            _bufferLevelStream.value = bufferLevel
            handler.postDelayed(this, 3000)
        }
    }

    /**
     * Yields a level tagged with the channel key only while a live channel with a key is current;
     * otherwise it falls back to a default PlayerBufferLevel. For example, a live channel that is
     * still loading gives isLoading true together with the last polled level.
     */
    val playerBufferLevelStream =
        combine(currentPlayableInfoStream, isMediaItemLoadingStream, bufferLevelStream) { playableInfo, isMediaItemLoading, bufferLevel ->
            (playableInfo as? PlayableInfo.Live)?.channel?.channelKey?.let { channelKey ->
                PlayerBufferLevel(
                    channelKey = channelKey,
                    isLoading = isMediaItemLoading,
                    bufferLevel = bufferLevel
                )
            } ?: PlayerBufferLevel()
        }

    /**
     * Returns the controller only when the future has completed and was not cancelled, so get
     * never blocks here; a failed future makes get throw, and runCatching turns that into null.
     */
    private fun getMediaController(): MediaController? {
        val future = controllerFuture ?: run {
            Timber.w("controllerFuture is not initialized")
            return null
        }
        return future.takeIf { it.isDone && !it.isCancelled }.also {
            if (it == null) Timber.w("controllerFuture is not ready")
        }?.let { runCatching { it.get() }.getOrNull() }
    }

    /**
     * Removing any pending run first keeps repeated starts from queuing two polling loops; the
     * first sample comes after one second, later ones every three.
     */
    private fun startBufferLevelTimer() {
        stopBufferLevelTimer()
        handler.postDelayed(bufferLevelRunnable, 1000)
    }

    private fun stopBufferLevelTimer() {
        handler.removeCallbacks(bufferLevelRunnable)
    }

    override fun currentChannel(): Channel? = getCurrentOrPendingChannel()

    /**
     * Reads the value set at the start of playChannel, so a requested channel counts even before
     * playback begins; errors and stop reset it to null.
     */
    fun getCurrentOrPendingChannel(): Channel? = currentPlayableInfoStream.value.let {
        (it as? PlayableInfo.Live)?.channel
    }

    /**
     * Repeated calls reuse the existing future. Each callback runs on the thread that completes
     * the future, or immediately if it is already done.
     */
    fun initializeMediaController(callback: (() -> Unit)? = null) {
        if (controllerFuture == null) {
            controllerFuture = MediaController.Builder(context, sessionToken).buildAsync()
        }
        if (callback != null) {
            controllerFuture?.addListener({ callback() }, MoreExecutors.directExecutor())
        }
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onAlarmEnded() {
        Timber.i("onAlarmEnded, stop playback")
        stop()
    }

    override fun onCreate(owner: LifecycleOwner) {
        initializeMediaController()
        // Restarts polling when playback was already running at creation, since onDestroy stopped
        // the timer.
        if (_isPlayingStream.value) startBufferLevelTimer()
    }

    /**
     * Clearing the future lets a later onCreate build a fresh controller; until then every command
     * finds no controller.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        stopBufferLevelTimer()
        controllerFuture?.let {
            MediaController.releaseFuture(it)
        }
        controllerFuture = null
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Timber.i("onIsPlayingChanged [isPlaying: $isPlaying]")
        _isPlayingStream.value = isPlaying

        // Playback resuming for any reason cancels a pending snooze.
        if (isPlaying) {
            startBufferLevelTimer()

            Timber.w("onIsPlayingChanged isPlaying, stop snooze task")
            alarmManager.cancelSnooze()
        } else {
            stopBufferLevelTimer()
        }
    }

    override fun onLiveStreamStarted() {
        // The shared flow has no buffer, so emit suspends until subscribers receive it, and the
        // event is dropped if none are collecting; launching keeps the callback from waiting.
        ioScope.launch {
            _onLiveStreamStartedStream.emit(Unit)
        }
    }

    override fun onMediaItemIsLoadingChanged(isLoading: Boolean) {
        _isMediaItemLoadingStream.value = isLoading
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        Timber.i("onPlayWhenReadyChanged [playWhenReady: $playWhenReady, reason: $reason]")
        _isPlayWhenReadyStream.value = playWhenReady
    }

    @OptIn(UnstableApi::class)
    override fun onPlayerError(error: ExoPlaybackException) {
        Timber.e(error, "onPlayerError, ${error.errorCode} ${error.errorCodeName}")
        // Clearing the playable info makes the buffer-level flow fall back to its default and
        // makes currentChannel return null.
        _currentPlayableInfoStream.value = null
        ioScope.launch {
            _playerErrorStream.emit(Unit)
        }
    }

    override fun onSleepTimerEnded() {
        stop()
    }

    override fun onSnoozeStarted() {
        Timber.i("onSnoozeStarted, pause playback")
        // Pausing rather than stopping keeps the media item, so playback can resume after the
        // snooze.
        pause()
    }

    fun pause() = getMediaController()?.pause()

    fun playChannel(channel: Channel, prerollAd: PrerollAd? = null) {
        // Without a ready controller the channel is neither recorded nor queued. Otherwise it is
        // published before the media item is set, so observers see it during loading.
        val mediaController = getMediaController() ?: return
        _currentPlayableInfoStream.value = PlayableInfo.Live(channel)
        mediaController.setMediaItem(buildMediaItemUseCase(channel, prerollAd))
        mediaController.prepare()
        mediaController.play()
    }

    fun startLiveStream(channel: Channel) {
        prerollJob?.cancel()
        // The ad request runs on the IO scope; the controller is then driven on mainDispatcher,
        // and a null ad is passed through to playChannel.
        prerollJob = ioScope.launch {
            val prerollAd = prerollAdManager.requestPrerollAd(channel)
            withContext(mainDispatcher) {
                playChannel(channel, prerollAd)
            }
        }
    }

    fun stop() {
        // State is cleared and the preroll job cancelled before the controller is touched, so
        // these steps take effect even when no controller is ready.
        _currentPlayableInfoStream.value = null
        prerollAdManager.onPlayerStopped()
        prerollJob?.cancel()
        getMediaController()?.stop()
        getMediaController()?.clearMediaItems()
    }
}
