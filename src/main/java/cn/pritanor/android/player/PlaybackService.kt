/*
 * Runs the media playback service. It wraps an injected ExoPlayer in a MediaSession, offers a
 * snooze custom command to controllers and notifications, and passes player events on to
 * PlaybackManager2 through an inner listener. onCreate registers the service as the ad manager's
 * player provider, attaches the listeners, builds the session, and before Android 13 installs a
 * notification provider that reorders buttons and changes the title while snoozing. Audio-focus
 * handling follows a settings flow and, on API 35 and later, alarm start events, and every player
 * call is made on the main dispatcher. onDestroy unhooks the provider and cancels the scope before
 * releasing the player and the session.
 */
package cn.pritanor.android.player

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.OptIn
import androidx.core.app.NotificationCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import cn.pritanor.android.R
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.alarm.AlarmManager
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource
import cn.pritanor.android.notifier.EventNotifier
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import timber.log.Timber

@UnstableApi
@AndroidEntryPoint
class PlaybackService : Hilt_PlaybackService(), PrerollAdManager.PlayerProvider {

    companion object {
        private const val ACTION_SNOOZE = "cn.pritanor.android.action.SNOOZE"

        /**
         * Runs once, when the class is first loaded, so the native library is in place before any
         * service instance exists; if the library is missing, class loading fails with
         * UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("hktoolbar")
            Timber.d("System.loadLibrary done")
        }
    }

    private lateinit var mediaSession: MediaSession

    @Inject
    override lateinit var player: ExoPlayer

    @Inject
    lateinit var trackingAnalyticsListener: TrackingAnalyticsListener

    @Inject
    lateinit var prerollAdManager: PrerollAdManager

    @Inject
    lateinit var defaultAudioAttributes: AudioAttributes

    @Inject
    lateinit var playbackManager: PlaybackManager2

    @Inject
    lateinit var alarmManager: AlarmManager

    @Inject
    lateinit var settingsLocalDataSource: SettingsLocalDataSource

    @Inject
    lateinit var alarmStartedNotifier: EventNotifier

    @Inject
    lateinit var ioScope: CoroutineScope

    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    /**
     * Matched by its action string both in onConnect, which advertises it, and in onCustomCommand,
     * which handles it.
     */
    private val customCommandSnooze = SessionCommand(ACTION_SNOOZE, Bundle.EMPTY)

    /**
     * Built lazily because getString needs the service's base context, which is not attached yet
     * while fields are being initialized.
     */
    private val snoozeCommandButton by lazy {
        CommandButton.Builder()
            .setIconResId(R.drawable.hk_round_notifications_paused_24)
            .setDisplayName(getString(R.string.action_snooze))
            .setSessionCommand(customCommandSnooze)
            .build()
    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent slot,
     * and FLAG_IMMUTABLE is mandatory from API 31.
     */
    private fun getSingleTopActivity(): PendingIntent {
        val intent = Intent(this, MainActivity::class.java)
        return PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private inner class MediaSessionCallback : MediaSession.Callback {
        @androidx.annotation.OptIn(UnstableApi::class)
        @SuppressLint("RestrictedApi")
        override fun onConnect(
            session: MediaSession,
            controller: MediaSession.ControllerInfo
        ): MediaSession.ConnectionResult {
            // Starts from the default result so the stock player and session commands are kept;
            // snooze is then added, because custom commands a controller was not granted are not
            // delivered.
            val result = super.onConnect(session, controller)
            val sessionCommands = result.availableSessionCommands.buildUpon()
                .add(customCommandSnooze)
                .build()
            return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailablePlayerCommands(result.availablePlayerCommands)
                .setAvailableSessionCommands(sessionCommands)
                .build()
        }

        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle
        ): ListenableFuture<SessionResult> =
            if (customCommand.customAction == ACTION_SNOOZE) {
                alarmManager.scheduleSnooze()
                updateMediaSessionCustomLayout(session.player)
                Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
            } else {
                super.onCustomCommand(session, controller, customCommand, args)
            }
    }

    @OptIn(UnstableApi::class)
    private fun initializeSessionAndPlayer() {
        player.addListener(PlayerListener(playbackManager))
        player.addAnalyticsListener(trackingAnalyticsListener)
        // Controllers see the player through CRForwardingPlayer, while the listeners are attached
        // to the raw player, so they receive its events directly.
        mediaSession = MediaSession.Builder(this, CRForwardingPlayer(player))
            .setCallback(MediaSessionCallback())
            .setSessionActivity(getSingleTopActivity())
            .build().apply {
                // These extras ask the system UI to keep slots for previous and next even when
                // those commands are unavailable, so the other buttons do not shift.
                setSessionExtras(Bundle().apply {
                    putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true)
                    putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true)
                })
            }
    }

    @OptIn(UnstableApi::class)
    private fun maybeCustomizeMediaNotification() {
        // Only below Android 13; from 13 on the provider keeps its default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            setMediaNotificationProvider(CustomMediaNotificationProvider(this, alarmManager))
        }
    }

    private fun updateMediaSessionCustomLayout(player: Player) {
        // Example: isShowSnoozeButton true and isSnoozing false gives [snooze]; if either check
        // fails, the list is empty, which clears any button set earlier.
        val customLayout = buildList {
            if (alarmManager.isShowSnoozeButton && !alarmManager.isSnoozing) add(snoozeCommandButton)
        }
        mediaSession.setCustomLayout(customLayout)
    }

    private fun resetShouldHandleOverlapForPlayer() {
        // Reads only the current value of the setting, then reapplies the attributes on the main
        // dispatcher; the boolean is ExoPlayer's handleAudioFocus flag. This restores focus
        // handling that an alarm may have turned off.
        ioScope.launch {
            val shouldHandleOverlap: Boolean = runBlocking {
                settingsLocalDataSource.shouldHandleOverlapStream.first()
            }
            withContext(mainDispatcher) {
                // 重置音频焦点配置
                player.setAudioAttributes(defaultAudioAttributes, shouldHandleOverlap)
            }
            Timber.i(">> resetShouldHandleOverlapForPlayer() [shouldHandleOverlap = $shouldHandleOverlap]")
        }
    }

    private fun subscribeShouldHandleOverlapValueChanged() {
        // 监听 shouldHandleOverlap 设置变更
        ioScope.launch {
            // Each emission is reapplied, so changing the setting takes effect at once; collection
            // lasts until ioScope is cancelled in onDestroy.
            settingsLocalDataSource.shouldHandleOverlapStream.collect { shouldHandleOverlap ->
                withContext(mainDispatcher) {
                    Timber.i("should handle overlap = $shouldHandleOverlap")
                    player.setAudioAttributes(defaultAudioAttributes, shouldHandleOverlap)
                }
            }
        }
        // On API 35 and later, each alarm start event turns focus handling off whatever the
        // setting says; it stays off until a pause or idle state calls
        // resetShouldHandleOverlapForPlayer, or until the settings flow emits again.
        if (Build.VERSION.SDK_INT >= 35) { // Build.VERSION_CODES.VANILLA_ICE_CREAM
            // 监听响铃事件
            ioScope.launch {
                alarmStartedNotifier.eventStream.collect {
                    // Android 15 开始，调整 player 的音频焦点配置，关闭焦点申请
                    withContext(mainDispatcher) {
                        player.setAudioAttributes(defaultAudioAttributes, false)
                        Timber.w(">> DISABLE player's audio focus request on Android 15...")
                    }
                }
            }
        }
    }

    /**
     * Every controller gets the same session; it exists only after onCreate has run.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession = mediaSession

    /**
     * The provider is cleared and the coroutines cancelled first, so neither the ad manager nor a
     * collector reaches the player after release.
     */
    override fun onDestroy() {
        Timber.w("PlaybackService onDestroy")
        prerollAdManager.playerProvider = null
        ioScope.cancel()
        player.release()
        mediaSession.release()
        super.onDestroy()
    }

    /**
     * Pauses the session players and stops the service, then resets both the manager state and the
     * player.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        Timber.w("PlaybackService onTaskRemoved")
        pauseAllPlayersAndStopSelf()
        // reset playback manager's status
        playbackManager.stop()
        player.stop()
    }

    override fun onCreate() {
        Timber.i("PlaybackService onCreate")
        super.onCreate()
        // Set before the player is wired up, so the ad manager can reach the player from the
        // start.
        prerollAdManager.playerProvider = this@PlaybackService
        initializeSessionAndPlayer()
        maybeCustomizeMediaNotification()
        subscribeShouldHandleOverlapValueChanged()
    }

    /**
     * Turns raw player callbacks into PlaybackListener calls. Both flags are per media item and
     * are cleared on each item transition.
     */
    private inner class PlayerListener(private val playbackListener: PlaybackListener): Player.Listener {

        private var hasSetDuration = false

        private var hasLiveStreamStarted = false

        override fun onEvents(player: Player, events: Player.Events) {
            val list = mutableListOf<Int>()
            for (i in 0 until events.size()) {
                list.add(events[i])
            }
            Timber.i("PlayerListener::onEvents: " + list.joinToString())
            // The first matching branch wins. Batches that look like a new item loading report
            // loading true; a play-state or playWhenReady change together with an isPlaying change
            // reports loading false. Example: TRACKS_CHANGED, PLAYBACK_STATE_CHANGED and
            // IS_PLAYING_CHANGED fit both branches but report true.
            when {
                (events.contains(Player.EVENT_TRACKS_CHANGED) && events.size() == 1) ||
                (events.contains(Player.EVENT_TRACKS_CHANGED) &&
                        events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) &&
                        events.contains(Player.EVENT_IS_PLAYING_CHANGED)) ||
                (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION) &&
                        events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) &&
                        (events.contains(Player.EVENT_POSITION_DISCONTINUITY) || events.contains(Player.EVENT_MEDIA_METADATA_CHANGED))) -> {
                    playbackListener.onMediaItemIsLoadingChanged(true)
                }
                (events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) ||
                        events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED)) &&
                events.contains(Player.EVENT_IS_PLAYING_CHANGED) -> {
                    playbackListener.onMediaItemIsLoadingChanged(false)
                    // For live items the layout is also refreshed, so the snooze button reflects
                    // alarm state once playback settles.
                    if (player.isCurrentMediaItemLive()) {
                        updateMediaSessionCustomLayout(player)
                    }
                }
            }

            if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
                playbackListener.onMediaItemTransition(player.currentMediaItemIndex)
                hasSetDuration = false
                hasLiveStreamStarted = false
            }

            // Example: a batch moving to BUFFERING leaves the flag unset, so the later READY batch
            // still reports. Live items report 0 instead of contentDuration.
            if ((events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) ||
                        events.contains(Player.EVENT_MEDIA_METADATA_CHANGED)) && !hasSetDuration) {
                if (player.playbackState == Player.STATE_READY) {
                    playbackListener.onDurationAvailable(
                        duration = if (player.isCurrentMediaItemLive) {
                            0
                        } else {
                            player.contentDuration
                        }
                    )
                    hasSetDuration = true
                }
            }

            // Checked on every batch whatever events it holds, and for any item: the first batch
            // that is playing and not showing an ad reports once per item.
            if (!hasLiveStreamStarted) {
                // not while an ad is playing
                if (!player.isPlayingAd && player.isPlaying) {
                    playbackListener.onLiveStreamStarted()
                    hasLiveStreamStarted = true
                }
            }

            if (events.contains(Player.EVENT_AVAILABLE_COMMANDS_CHANGED)) {
                updateMediaSessionCustomLayout(player)
            }
        }

        /**
         * Only the false edge is forwarded; loading true comes from onEvents.
         */
        override fun onIsLoadingChanged(isLoading: Boolean) {
            if (!isLoading) {
                playbackListener.onMediaItemIsLoadingChanged(false)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            playbackListener.onIsPlayingChanged(isPlaying)
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // A pause for any reason other than the end of the item reports contentPosition, which
            // leaves out ad time; in both cases focus settings are restored.
            if (!playWhenReady) {
                when (reason) {
                    Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> {
                        playbackListener.onMediaItemEnded()
                    }
                    else -> {
                        playbackListener.onMediaItemPaused(player.contentPosition)
                    }
                }
                resetShouldHandleOverlapForPlayer()
            }
            // Forwarded for both true and false, after the pause handling above.
            playbackListener.onPlayWhenReadyChanged(playWhenReady, reason)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Timber.i("PlaybackService onPlaybackStateChanged [playbackState = $playbackState]")
            // On IDLE (stopped or failed), focus settings and alarm config are reset and the item
            // is reported as ended.
            if (playbackState == Player.STATE_IDLE) {
                resetShouldHandleOverlapForPlayer()
                alarmManager.resetAlarmConfig()
                playbackListener.onMediaItemEnded()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // When playback falls behind the live window, the item is rebuilt without its ads
            // configuration and prepared again, so the preroll is not requested again and playback
            // restarts from the default position. Other errors are passed to the listener.
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                val currentMediaItem = player.currentMediaItem
                if (currentMediaItem != null) {
                    // try to reset player's MediaItem
                    val mediaItem = currentMediaItem.buildUpon().setAdsConfiguration(null).build()
                    player.setMediaItem(mediaItem)
                } else {
                    player.seekToDefaultPosition()
                }
                player.prepare()
            } else {
                playbackListener.onPlayerError(error as ExoPlaybackException)
            }
        }

        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        }
    }

    @OptIn(UnstableApi::class)
    class CustomMediaNotificationProvider(
        private val context: Context,
        private val alarmManager: AlarmManager
    ) : DefaultMediaNotificationProvider(context) {

        override fun addNotificationActions(
            mediaSession: MediaSession,
            mediaButtons: ImmutableList<CommandButton>,
            builder: NotificationCompat.Builder,
            actionFactory: MediaNotification.ActionFactory
        ): IntArray {
            // The returned indices refer to mediaButtons and pick the compact-view buttons in the
            // order play/pause, then snooze. Example: [previous, play, next, snooze] gives [1, 3];
            // without snooze it gives [1].
            super.addNotificationActions(mediaSession, mediaButtons, builder, actionFactory)
            // 获取 播放/暂停 和 贪睡 按钮的 index
            val indices = listOf<(CommandButton) -> Boolean>(
                { it.playerCommand == Player.COMMAND_PLAY_PAUSE },
                { it.sessionCommand?.customAction == ACTION_SNOOZE }
            ).mapNotNull { predicate ->
                mediaButtons.indexOfFirst(predicate).takeIf { it != -1 }
            }
            return indices.toIntArray()
        }

        override fun getMediaButtons(
            session: MediaSession,
            playerCommands: Player.Commands,
            customLayout: ImmutableList<CommandButton>,
            showPauseButton: Boolean
        ): ImmutableList<CommandButton> {
            // Keeps only previous, play/pause, next and snooze, in that order, taking the first
            // match for each. Buttons that match nothing are dropped, and a missing kind just
            // leaves the list shorter.
            val superCommandButtons = super.getMediaButtons(session, playerCommands, customLayout, showPauseButton)
            // 按 `上一个、播放/暂停、下一个、贪睡` 的顺序取出按钮
            val predicateFunctions = listOf<(CommandButton) -> Boolean>(
                { it.playerCommand == Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM },
                { it.playerCommand == Player.COMMAND_PLAY_PAUSE },
                { it.playerCommand == Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM },
                { it.sessionCommand?.customAction == ACTION_SNOOZE }
            )
            val commandButtons = predicateFunctions.mapNotNull { predicate ->
                superCommandButtons.find(predicate)
            }
            return ImmutableList.copyOf(commandButtons)
        }

        override fun getNotificationContentTitle(metadata: MediaMetadata): CharSequence? {
            // While snoozing, a fixed string replaces the title; otherwise the default title from
            // the metadata is used.
            val title = if (alarmManager.isSnoozing) {
                context.getString(R.string.title_alarm_snoozing)
            } else {
                null
            }
            return title ?: super.getNotificationContentTitle(metadata)
        }

    }
}
