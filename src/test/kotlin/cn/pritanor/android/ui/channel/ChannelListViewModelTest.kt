/*
 * Builds ChannelListViewModel on a real ChannelRepository and PlaybackManager2. The channel API is
 * a queued MockWebServer response, and the media session runs on a player whose state never
 * changes. The test hands the manager the callbacks a playback service would (play-when-ready,
 * loading, playing) and reads uiState after each one. It checks that only the played channel shows
 * loading and then a buffer level. awaitState moves the main looper's clock forward and sleeps
 * briefly, because the fetch and the controller connection finish outside the test thread. All
 * components share one Unconfined scope, which tearDown cancels first.
 */
package cn.pritanor.android.ui.channel

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import org.robolectric.RuntimeEnvironment
import cn.pritanor.android.alarm.AlarmManager
import cn.pritanor.android.alarm.VolumeManager
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.analytics.DefaultAnalytics
import cn.pritanor.android.data.model.BufferLevel
import cn.pritanor.android.data.repository.AppConfigRepository
import cn.pritanor.android.data.repository.ChannelRepository
import cn.pritanor.android.data.repository.DefaultPrerollAdRepository
import cn.pritanor.android.data.source.local.database.AppDatabase
import cn.pritanor.android.data.source.local.datastore.AlarmLocalDataSource
import cn.pritanor.android.data.source.local.datastore.AppConfigLocalDataSource
import cn.pritanor.android.data.source.network.apiServiceOn
import cn.pritanor.android.di.DataStoreModule
import cn.pritanor.android.di.DatabaseModule
import cn.pritanor.android.domain.usecase.BuildMediaItemUseCase
import cn.pritanor.android.domain.usecase.GetBufferLevelUseCase
import cn.pritanor.android.domain.usecase.GetChannelAccessibilityUseCase
import cn.pritanor.android.domain.usecase.GetChannelIconDrawableResUseCase
import cn.pritanor.android.domain.usecase.GetChannelIconDrawableUriUseCase
import cn.pritanor.android.domain.usecase.GetChannelPlaceholderUseCase
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmDateTimeUseCase
import cn.pritanor.android.manager.RateLimiter
import cn.pritanor.android.player.PlaybackManager2
import cn.pritanor.android.player.PrerollAdManager
import cn.pritanor.android.player.SleepTimerManager
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * SimpleBasePlayer and MediaSession need UnstableApi; the test main dispatcher needs
 * ExperimentalCoroutinesApi.
 */
@OptIn(ExperimentalCoroutinesApi::class, UnstableApi::class)
@RunWith(RobolectricTestRunner::class)
class ChannelListViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val database: AppDatabase = DatabaseModule.provideAppDatabase(context)
    /**
     * Shared by the config repository, the preroll, alarm and playback managers, and the uiState
     * collector. Unconfined runs launched work at once on the calling thread until it first
     * suspends.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private lateinit var session: MediaSession
    private lateinit var playbackManager: PlaybackManager2
    private lateinit var viewModel: ChannelListViewModel

    /**
     * The session's player: playing, with 25 s buffered ahead of the position.
     */
    private class BufferedAheadPlayer : SimpleBasePlayer(Looper.getMainLooper()) {
        /**
         * Rebuilt on every query with the same values. Position 5,000 ms and buffered position
         * 30,000 ms leave 25,000 ms ahead, which the test expects to come out as BufferLevel.GOOD.
         */
        override fun getState(): State = State.Builder()
            .setAvailableCommands(Player.Commands.Builder().addAllCommands().build())
            .setPlaylist(listOf(MediaItemData.Builder("live").build()))
            .setPlaybackState(Player.STATE_READY)
            .setPlayWhenReady(true, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .setContentPositionMs(5_000)
            .setContentBufferedPositionMs { 30_000 }
            .build()

        /**
         * Every command completes at once and changes nothing, so the state above stays fixed
         * whatever the manager asks for.
         */
        override fun handleSetMediaItems(mediaItems: MutableList<MediaItem>, startIndex: Int, startPositionMs: Long): ListenableFuture<*> =
            Futures.immediateVoidFuture()

        override fun handlePrepare(): ListenableFuture<*> = Futures.immediateVoidFuture()

        override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> = Futures.immediateVoidFuture()
    }

    @Before
    fun setUp() {
        // Set before the view model is created, so the main-dispatcher work it launches runs on
        // the unconfined test dispatcher.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val apiService = apiServiceOn(server)
        // One AnalyticsManager is shared by the preroll manager and the view model.
        val analyticsManager = AnalyticsManager(DefaultAnalytics(context))
        val appConfigRepository = AppConfigRepository(
            scope, apiService, AppConfigLocalDataSource(DataStoreModule.provideAppConfigDataStore(context))
        )
        // PlaybackManager2 connects its controller through this session's token, so every state it
        // reads comes from BufferedAheadPlayer.
        session = MediaSession.Builder(context, BufferedAheadPlayer()).build()
        // Dispatchers.Main passed here is already the test dispatcher set above.
        playbackManager = PlaybackManager2(
            context,
            session.token,
            scope,
            Dispatchers.Main,
            PrerollAdManager(context, scope, DefaultPrerollAdRepository(apiService, appConfigRepository, analyticsManager), analyticsManager),
            AlarmManager(
                context,
                scope,
                context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager,
                VolumeManager(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager),
                AlarmLocalDataSource(DataStoreModule.provideAlarmDataStore(context)),
                FormatAlarmDateTimeUseCase(),
            ),
            SleepTimerManager(),
            BuildMediaItemUseCase(GetChannelIconDrawableUriUseCase(context, GetChannelIconDrawableResUseCase())),
            GetBufferLevelUseCase(),
        )
        // The test drives the same playbackManager instance it passes here and reads per-row
        // loading and buffer fields from this view model's uiState.
        viewModel = ChannelListViewModel(
            ChannelRepository(apiService, DatabaseModule.provideChannelDao(database), RateLimiter()),
            playbackManager,
            GetChannelPlaceholderUseCase(),
            GetChannelAccessibilityUseCase(context),
            analyticsManager,
        )
    }

    @After
    fun tearDown() {
        // The scope is cancelled first, so no collector or manager job outlives the session and
        // database released after it.
        scope.cancel()
        session.release()
        Dispatchers.resetMain()
        database.close()
        server.shutdown()
    }

    @Test
    fun onlyThePlayedChannelShowsLoadingAndThenThePlayersBufferLevel() {
        // The queued response answers the next request whatever its path, so exactly one channel
        // fetch is served.
        server.enqueue(MockResponse().setBody(CHANNELS))
        // Keeps a subscriber on uiState for the whole test; awaitState reads it only through
        // value.
        scope.launch { viewModel.uiState.collect {} }
        viewModel.refresh()
        // Set by the connection callback. awaitState waits for it together with the two channels,
        // so playChannel below has a connected controller.
        var isControllerConnected = false
        playbackManager.initializeMediaController { isControllerConnected = true }
        val channels = awaitState { it.channelItems.size == 2 && isControllerConnected }.channelItems.map { it.channel }
        val hd903 = channels.single { it.channelKey == "hd903" }

        playbackManager.playChannel(hd903)
        // What PlaybackService reports to the manager while the stream loads.
        playbackManager.onPlayWhenReadyChanged(true, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
        // Play-when-ready plus loading true is what puts the played channel into its loading
        // state.
        playbackManager.onMediaItemIsLoadingChanged(true)
        val loading = awaitState { state -> state.channelItems.any { it.isLoading } }.byKey()
        // Each pair is (isLoading, bufferLevel): hd903 loads with no level yet, while hd881 stays
        // idle.
        assertEquals(true to null, loading.getValue("hd903").let { it.isLoading to it.bufferLevel })
        assertEquals(false to null, loading.getValue("hd881").let { it.isLoading to it.bufferLevel })
        // isPlayWhenReady is the same on every row, unlike isLoading.
        assertTrue(loading.values.all { it.isPlayWhenReady })

        // Loaded and playing: from now on the manager polls the player's buffer every 3 s.
        playbackManager.onMediaItemIsLoadingChanged(false)
        // Loading false plus playing true is where buffer polling starts. awaitState's 100 ms
        // clock steps reach the first 3 s poll after about 30 rounds.
        playbackManager.onIsPlayingChanged(true)
        // The player has 25 s buffered ahead of its position: GOOD.
        val playing = awaitState { state -> state.channelItems.any { it.bufferLevel == BufferLevel.GOOD } }.byKey()
        // Only the played row gets a level; the other row keeps null.
        assertEquals(false to BufferLevel.GOOD, playing.getValue("hd903").let { it.isLoading to it.bufferLevel })
        assertEquals(false to null, playing.getValue("hd881").let { it.isLoading to it.bufferLevel })
    }

    /**
     * Rows are keyed by channelKey, so the assertions don't depend on list order.
     */
    private fun ChannelListUiState.byKey() = channelItems.associateBy { it.channelKey }

    /**
     * Lets the main looper's clock and the repository's threads run until the list state matches.
     */
    private fun awaitState(predicate: (ChannelListUiState) -> Boolean): ChannelListUiState {
        // At most 500 rounds: 50 s of looper time and at least 5 s of real sleep before giving up.
        repeat(500) {
            // idleFor advances the paused main looper's clock and runs the tasks that come due,
            // delayed ones included.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            // Returns as soon as the current value satisfies the predicate, skipping the rest of
            // the rounds.
            viewModel.uiState.value.takeIf(predicate)?.let { return it }
            // The real sleep lets work on other threads, such as the fetch from the server, make
            // progress between clock steps.
            Thread.sleep(10)
        }
        // The failure message carries the last state seen, to show how far the flow got.
        throw AssertionError("no matching state, last: ${viewModel.uiState.value}")
    }

    private companion object {
        /**
         * Two channels, hd881 and hd903, which is the count and the keys the test waits for.
         */
        const val CHANNELS = """{"response_code":200,"response":{"channel":[
            {"channel_id":1,"channel_key":"hd881","channel_name":"HD 881","icon_url":"https://img/881.png","stream_url":"https://live/hd881"},
            {"channel_id":2,"channel_key":"hd903","channel_name":"HD 903","icon_url":"https://img/903.png","stream_url":"https://live/hd903"}]}}"""
    }
}
