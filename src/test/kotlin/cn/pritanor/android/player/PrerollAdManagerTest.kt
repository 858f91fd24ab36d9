/*
 * Connects a PrerollAdManager to a MockWebServer through the real preroll ad and app config
 * repositories. It then walks an audio preroll through the calls that ExoPlayer's AdsMediaSource
 * makes: request the ad, get the loader for the item's ads configuration, start it and collect
 * every AdPlaybackState it reports. Skipping the ad must mark its slot as skipped and count as a
 * play. A second request for the same channel must then return null without reaching the server.
 * All coroutines run on an unconfined scope, so work started by a call has begun by the time that
 * call returns.
 */
package cn.pritanor.android.player

import android.content.Context
import android.net.Uri
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import org.robolectric.RuntimeEnvironment
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.analytics.DefaultAnalytics
import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.model.PrerollAdType
import cn.pritanor.android.data.repository.AppConfigRepository
import cn.pritanor.android.data.repository.DefaultPrerollAdRepository
import cn.pritanor.android.data.source.local.datastore.AppConfigLocalDataSource
import cn.pritanor.android.data.source.network.apiServiceOn
import cn.pritanor.android.di.DataStoreModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrerollAdManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Every request from the manager and the repositories goes to this server; it is shut down
     * after each test.
     */
    private val server = MockWebServer()

    /**
     * The channel's stream URL is empty because the ad path never reads it.
     */
    private val channel = Channel(1, "881", "Channel 881", "", "")

    private val prerollAdManager: PrerollAdManager

    init {
        val apiService = apiServiceOn(server)
        // Unconfined coroutines run on the calling thread up to their first suspension, so the
        // manager's launched work is not left waiting on another dispatcher.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val analyticsManager = AnalyticsManager(DefaultAnalytics(context))
        // Shares the scope and API service with the ad repository, so config reads and ad requests
        // go to the same mock server.
        val appConfigRepository = AppConfigRepository(
            scope, apiService, AppConfigLocalDataSource(DataStoreModule.provideAppConfigDataStore(context))
        )
        prerollAdManager = PrerollAdManager(
            context, scope, DefaultPrerollAdRepository(apiService, appConfigRepository, analyticsManager), analyticsManager
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun skippedAudioPrerollCountsAsPlayedAndIsNotRequestedAgain() = runBlocking {
        // ad_type 1 is read as AUDIO, as the assert below checks, and only audio_url is filled in.
        val body = """{"response_code":200,"response":{"preroll_ad":{"ad_name":"ad-1","ad_type":1,
                "audio_url":"https://cdn.example/ad.mp3","banner_url":"","click_tracking_url":"",
                "impression_tracking_url":"","landing_url":"","vast_url":"","video_url":"","deep_link_type":null}}}"""
        // A second request would be answered too, so a missed bookkeeping fails the asserts below.
        repeat(2) { server.enqueue(MockResponse().setBody(body)) }

        // The first answer must give an ad; null here would mean the manager turned the request
        // down.
        val prerollAd = prerollAdManager.requestPrerollAd(channel)!!
        assertEquals(PrerollAdType.AUDIO, prerollAd.adType)

        // The media source asks for the loader of the item's ads configuration, then starts it.
        val adUri = Uri.parse(prerollAd.audioUrl)
        // The loader is looked up by the ads configuration built from the ad's URI, the same key
        // the player's media item would carry.
        val adsLoader = prerollAdManager.getAdsLoader(MediaItem.AdsConfiguration.Builder(adUri).build())!!
        val mediaSourceFactory = DefaultMediaSourceFactory(context)
        // The arguments are the content source, the ad tag DataSpec, the ads id, the factory for
        // ad media and the loader, with the manager as the view provider.
        val adsMediaSource = AdsMediaSource(
            mediaSourceFactory.createMediaSource(MediaItem.fromUri("https://live.stream.example/881.mp3")),
            DataSpec(adUri), "ads-1", mediaSourceFactory, adsLoader, prerollAdManager
        )
        // Collects every state the loader reports; the last one is the current state.
        val states = mutableListOf<AdPlaybackState>()
        adsLoader.start(adsMediaSource, DataSpec(adUri), "ads-1", prerollAdManager, object : AdsLoader.EventListener {
            override fun onAdPlaybackState(adPlaybackState: AdPlaybackState) {
                states += adPlaybackState
            }
        })
        // Ad group 0, slot 0 is the preroll, and its media item must point at the ad's audio URL.
        assertEquals(adUri, states.last().getAdGroup(0).mediaItems[0]!!.localConfiguration!!.uri)

        prerollAdManager.skipAd(shouldTrack = false)

        // The skip must reach the loader as a new state whose first slot is AD_STATE_SKIPPED.
        assertEquals(AdPlaybackState.AD_STATE_SKIPPED, states.last().getAdGroup(0).states[0])
        // Null and a request count of one show that the second enqueued answer was never fetched.
        assertNull(prerollAdManager.requestPrerollAd(channel))
        assertEquals(1, server.requestCount)
    }
}
