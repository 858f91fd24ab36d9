/*
 * Builds ApiService the way NetworkModule wires it for the app, with the certificate pinner, the
 * Moshi converter and both call adapter factories, and runs it against the servers that StandIns
 * starts. One test walks every endpoint and checks that the answers fill the fields the app reads,
 * and cross-checks what the servers recorded for posts and hits. The other test checks that server
 * error codes arrive as the app's API exceptions. Each test instance starts its own servers and
 * closes them in tearDown.
 */
package cn.pritanor.android.data.source.network

import cn.pritanor.android.data.model.ChannelKey
import cn.pritanor.android.data.model.MediaType
import cn.pritanor.android.data.model.PrerollAdType
import cn.pritanor.android.data.source.network.request.DeviceTokenRequestBody
import cn.pritanor.android.data.source.network.request.JsonRequestBody
import cn.pritanor.android.data.source.network.response.DataNotFoundException
import cn.pritanor.android.data.source.network.response.InvalidParameterException
import cn.pritanor.android.di.NetworkModule
import cn.pritanor.android.retrofit.calladapter.ApiResultCallAdapterFactory
import cn.pritanor.android.retrofit.calladapter.ResultCallAdapterFactory
import cn.pritanor.android.standin.StandIns
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The app's ApiService, built as NetworkModule builds it, against the stand-in servers that the
 * host setting points it at: every endpoint answers in the shapes the app's adapters read.
 */
class ApiServiceStandInTest {
    /**
     * Declared before api, so the servers are already running when the service that talks to them
     * is built.
     */
    private val standIns = StandIns.start()

    private val api: ApiService = NetworkModule.run {
        // The Cr builder takes the base builder and the certificate pinner, and the client built
        // from it is the one handed to Retrofit.
        val client = provideOkHttpClientBuilderCr(provideOkHttpClientBuilderBase(), provideCertificatePinner()).build()
        provideApiService(
            provideRetrofit(client, provideMoshiConverterFactory(provideMoshi()), ResultCallAdapterFactory(), ApiResultCallAdapterFactory())
        )
    }

    @After
    fun tearDown() = standIns.close()

    @Test
    fun everyEndpointAnswersInTheAppsShapes() = runBlocking {
        assertEquals("2.8.42", api.getAppConfig().getOrThrow().latestVersion)
        val appToken = api.getAppToken().getOrThrow().appToken
        // The token handed to the app must be the only one the API server recorded issuing.
        assertEquals(listOf(appToken), standIns.api.appTokens())
        api.postDeviceToken(DeviceTokenRequestBody("device-1")).getOrThrow()
        // The device token is sent as a JSON object with a device_token field, and the server
        // records that body exactly.
        assertEquals(listOf("""{"device_token":"device-1"}"""), standIns.api.deviceTokens())
        assertTrue(api.getTnc().getOrThrow().tncconfig.isNotEmpty())

        val channels = api.getChannelList().getOrThrow().channel
        // Every ChannelKey must appear among the channels, and every stream URL must point at the
        // stream server.
        assertEquals(ChannelKey.values().map { it.key }.toSet(), channels.map { it.channelKey }.toSet())
        assertTrue(channels.all { it.streamUrl.startsWith(standIns.stream.baseUrl()) })

        // A week from today, with one programme on air now on each channel
        val timetable = api.getTimetable().getOrThrow().timetable
        // The expected dates run from today in Hong Kong time to six days later, and they must
        // equal the distinct sorted schedule dates.
        val today = LocalDate.now(ZoneId.of("Asia/Hong_Kong"))
        assertEquals((0L..6L).map { today.plusDays(it).toString() }, timetable.map { it.scheduleDate }.distinct().sorted())
        // now is the server's clock, not the device's. On air means start <= now < end, and each
        // of channels 1, 2 and 4 must have exactly one such slot.
        val now = api.getServerTime().getOrThrow().time
        assertEquals(listOf(1, 1, 1), listOf(1, 2, 4).map { channel ->
            timetable.count { it.channelId == channel && now >= it.scheduleStartTs && now < it.scheduleEndTs }
        })

        // Each column's articles, and each article again by id, of both templates and every media type
        val columns = api.getArticleColumn().getOrThrow().articleColumn
        // Column types 1 to 6 must all appear, and each column's category id must read "2_"
        // followed by the column id of its articles.
        assertEquals(setOf(1, 2, 3, 4, 5, 6), columns.map { it.articleColumnType }.toSet())
        val articles = columns.flatMap { column ->
            api.getArticleList(column.sourceUrl).getOrThrow().article
                .onEach { assertEquals(column.categoryId, "2_${it.articleColumnId}") }
        }
        assertEquals(setOf(1, 2), articles.map { it.articleTemplateId }.toSet())
        // Images, audio, video and the resources inside the article content must together cover
        // every MediaType value.
        assertEquals(MediaType.values().map { it.value }.toSet(), articles.flatMap { article ->
            article.image + article.audio + article.video + article.articleContent.mapNotNull { it.resource }
        }.map { it.mediaType }.toSet())
        // Fetching each article again by its id and column id must give an object equal to the one
        // in the list.
        articles.forEach { assertEquals(it, api.getArticle(it.articleId, it.articleColumnId).getOrThrow().article) }

        assertTrue(api.getProgramHost().getOrThrow().programHost.isNotEmpty())
        assertTrue(api.getDistrictList().getOrThrow().district.isNotEmpty())
        assertTrue(api.getGameList().getOrThrow().game.isNotEmpty())
        // Banner actions 0, 1 and 2 must all occur.
        assertEquals(setOf(0, 1, 2), api.getEventBanner().getOrThrow().eventBanner.map { it.eventBannerAction }.toSet())

        // Channels 1, 2 and 4, plus the preview preroll of channel 1, give four ads that must
        // together cover every PrerollAdType.
        val prerolls = listOf(1, 2, 4).map { api.getPreroll(channelId = it).getOrThrow().prerollAd } +
            api.getPreroll(channelId = 1, preview = 1).getOrThrow().prerollAd
        assertEquals(PrerollAdType.values().map { it.value }.toSet(), prerolls.map { it.adType }.toSet())
        // The "[timestamp]" marker in the first preroll's impression URL is replaced with 1 before
        // the hit, and the server records the resulting path and query.
        api.get(prerolls[0].impressionTrackingUrl.replace("[timestamp]", "1")).getOrThrow()
        assertEquals(listOf("/ad/impression?ad=spring_sale&ts=1"), standIns.api.adHits())

        assertEquals("127.0.0.1", api.getIpAddress().getOrThrow().ip)
        // The tracking batch is posted as raw JSON and recorded exactly as it was sent.
        api.postTracking(JsonRequestBody.from("""{"tracking":[{"tracking_type":100}]}""")).getOrThrow()
        assertEquals(listOf("""{"tracking":[{"tracking_type":100}]}"""), standIns.api.trackingPosts())
    }

    @Test
    fun errorsArriveAsTheAppsApiExceptions() = runBlocking {
        // Article 999 in column 101 has no data on the server, so its error code becomes
        // DataNotFoundException.
        assertTrue(api.getArticle(999, 101).exceptionOrNull() is DataNotFoundException)
        // TrackingManager drops a batch the server calls invalid
        assertTrue(api.postTracking(JsonRequestBody.from("[]")).exceptionOrNull() is InvalidParameterException)
    }
}
