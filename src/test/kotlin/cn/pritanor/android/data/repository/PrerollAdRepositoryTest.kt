/*
 * Checks DefaultPrerollAdRepository against MockWebServer. The first request for a channel fetches
 * an ad, maps its type and deep link, and logs a single analytics event. After setPlayed, a second
 * request returns null without reaching the server. Analytics events are captured in a list
 * through an Analytics object handed to a real AnalyticsManager, and the app config comes from an
 * AppConfigRepository on a DataStore.
 */
package cn.pritanor.android.data.repository

import android.os.Bundle
import cn.pritanor.android.analytics.Analytics
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.model.DeepLinkType
import cn.pritanor.android.data.model.PrerollAdType
import cn.pritanor.android.data.source.local.datastore.AppConfigLocalDataSource
import cn.pritanor.android.data.source.network.apiServiceOn
import cn.pritanor.android.di.DataStoreModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrerollAdRepositoryTest {
    private val server = MockWebServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val api = apiServiceOn(server)
    /**
     * Every event the AnalyticsManager sends is recorded here, with its name and parameter bundle.
     */
    private val events = mutableListOf<Pair<String, Bundle?>>()
    /**
     * The same api instance serves both the ad requests and the AppConfigRepository, so every call
     * lands on the one MockWebServer.
     */
    private val repository: PrerollAdRepository = DefaultPrerollAdRepository(
        api,
        AppConfigRepository(scope, api, AppConfigLocalDataSource(DataStoreModule.provideAppConfigDataStore(RuntimeEnvironment.getApplication()))),
        AnalyticsManager(object : Analytics {
            override fun logEvent(event: String, params: Bundle?) {
                events += event to params
            }
        }),
    )
    private val channel = Channel(2, "hd881", "雷霆881", "https://i/881.png", "https://s/881.m3u8")

    @After
    fun tearDown() {
        scope.cancel()
        server.shutdown()
    }

    @Test
    fun adIsRequestedForTheChannelAndNotAgainWithinTheIntervalOncePlayed() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"response_code":200,"response":{"preroll_ad":{
            "ad_name":"spring","ad_type":1,"audio_url":"https://ad/a.mp3","banner_url":"https://ad/b.jpg",
            "click_tracking_url":"","impression_tracking_url":"","landing_url":"https://ad/l",
            "vast_url":"","video_url":"","deep_link_type":null}}}"""))

        val ad = repository.requestPrerollAd(channel)!!

        // The path ends with the channel's id, 2.
        assertEquals("/live/preroll/2001/2", server.takeRequest().path)
        assertEquals(PrerollAdType.AUDIO, ad.adType)
        // A null deep_link_type maps to DeepLinkType.NONE, and ad_type 1 maps to AUDIO.
        assertEquals(DeepLinkType.NONE, ad.deepLinkType)
        // Preparing the ad logs exactly one event.
        val (event, params) = events.single()
        assertEquals("HKTBPreRollAds", event)
        // The section names the preparation of an audio ad, and the title is the ad's name.
        assertEquals("HKTBPreRollAdsPrepareAudio", params!!.getString("section"))
        assertEquals("spring", params.getString("title"))

        repository.setPlayed(channel.channelKey)
        // Once the channel's ad is marked played, a request within the interval returns null. A
        // request count of 1 shows the server was not called again.
        assertNull(repository.requestPrerollAd(channel))
        assertEquals(1, server.requestCount)
    }
}
