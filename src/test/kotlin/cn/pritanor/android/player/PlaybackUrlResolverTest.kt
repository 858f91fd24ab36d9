/*
 * Builds a real PlaybackUrlResolver on an in-memory Room database holding one channel and on a
 * data store holding an app token, then checks how resolveDataSpec rewrites DataSpecs. A live
 * resolvable URI becomes the channel's stored stream URL with its own query dropped and the r, t,
 * c, appToken and appId parameters added. Other URIs come back as the same DataSpec, and playback
 * URIs of an unknown kind or channel throw. JUnit builds a new instance for each test, so the
 * seeding in init runs again before every test.
 */
package cn.pritanor.android.player

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import cn.pritanor.android.data.repository.AppTokenRepository
import cn.pritanor.android.data.repository.ChannelRepository
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.data.source.local.database.AppDatabase
import cn.pritanor.android.data.source.local.database.entity.ChannelEntity
import cn.pritanor.android.data.source.local.datastore.AppTokenLocalDataSource
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.di.DataStoreModule
import cn.pritanor.android.manager.DefaultCrashlyticsManager
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackUrlResolverTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * In-memory, so every test instance starts from an empty database; it is closed in tearDown.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()

    // Not called by the resolver: the stream URL comes from the database, the time from the device
    // clock until the server time is synced, the token from the data store.
    private val apiService = Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)

    /**
     * The same data source is handed to AppTokenRepository below, so the token written in init is
     * the one the resolver reads.
     */
    private val appTokenLocalDataSource = AppTokenLocalDataSource(DataStoreModule.provideAppTokenDataStore(context))

    private val resolver = PlaybackUrlResolver(
        ChannelRepository(apiService, database.channelDao(), RateLimiter()),
        ServerTimeRepository(apiService),
        AppTokenRepository(apiService, appTokenLocalDataSource, DefaultCrashlyticsManager()),
    )

    init {
        // PlaybackService loads it in the app.
        System.loadLibrary("hktoolbar")
        // Blocks until the channel row and the token are written, so no test can resolve before
        // the data is there.
        runBlocking {
            // The channel key "881" is the one resolvableUrlForLive("881") names, and the stored
            // URL carries a query that the resolver must drop.
            database.channelDao().deleteAndInsertAll(
                listOf(ChannelEntity(1, "881", "Channel 881", "", "https://live.stream.example/hls/881.m3u8?old=1"))
            )
            appTokenLocalDataSource.setAppToken("token-1")
        }
    }

    @After
    fun tearDown() = database.close()

    @Test
    fun liveUriBecomesSignedStreamUrlOfTheChannel() {
        // t must fall within the two readings in whole seconds: with before 1700000000 and after
        // 1700000001, either value passes.
        val before = System.currentTimeMillis() / 1000
        val uri = resolver.resolveDataSpec(DataSpec(Uri.parse(PlaybackUrlResolver.resolvableUrlForLive("881")))).uri
        val after = System.currentTimeMillis() / 1000

        // clearQuery removes the whole query, so what is left must equal the stored URL without
        // "?old=1".
        assertEquals("https://live.stream.example/hls/881.m3u8", uri.buildUpon().clearQuery().build().toString())
        assertNull(uri.getQueryParameter("old"))
        // Only the shape of r and c is checked, because their values change on every call.
        assertEquals(10, uri.getQueryParameter("r")!!.length)
        assertTrue(uri.getQueryParameter("t")!!.toLong() in before..after)
        assertTrue(uri.getQueryParameter("c")!!.isNotEmpty())
        assertEquals("token-1", uri.getQueryParameter("appToken"))
        assertEquals("2001", uri.getQueryParameter("appId"))
    }

    @Test
    fun otherUrisPassAndUnknownPlaybackUrisFail() {
        val dataSpec = DataSpec(Uri.parse("https://cdn.example/ad.mp3"))
        // assertSame, not assertEquals: a URI the resolver does not handle comes back as the very
        // same DataSpec object.
        assertSame(dataSpec, resolver.resolveDataSpec(dataSpec))

        // One URI has a kind other than live, and the other names a channel that is not in the
        // database; runCatching turns the thrown exception into isFailure.
        for (uri in listOf("playbackurlresolver://vod/881", "playbackurlresolver://live/999")) {
            val failed = runCatching { resolver.resolveDataSpec(DataSpec(Uri.parse(uri))) }.isFailure
            assertTrue(uri, failed)
        }
    }
}
