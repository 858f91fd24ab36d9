package cn.pritanor.android.tracking

import android.content.Context
import androidx.lifecycle.Lifecycle
import cn.pritanor.android.data.repository.AppConfigRepository
import cn.pritanor.android.data.repository.AppTokenRepository
import cn.pritanor.android.data.repository.IpAddressRepository
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.data.repository.TimetableRepository
import cn.pritanor.android.data.source.local.database.AppDatabase
import cn.pritanor.android.data.source.local.database.entity.TimetableEntity
import cn.pritanor.android.data.source.local.datastore.AppConfigLocalDataSource
import cn.pritanor.android.data.source.local.datastore.AppTokenLocalDataSource
import cn.pritanor.android.data.source.network.apiServiceOn
import cn.pritanor.android.di.DataStoreModule
import cn.pritanor.android.di.DatabaseModule
import cn.pritanor.android.di.NetworkModule
import cn.pritanor.android.manager.AdvertisingIdManager
import cn.pritanor.android.manager.CrashlyticsManager
import cn.pritanor.android.manager.LocationManager
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackingManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val api = apiServiceOn(server)
    private val database: AppDatabase = DatabaseModule.provideAppDatabase(context)
    private val configScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val now = System.currentTimeMillis() / 1000

    private val noCrashReports = object : CrashlyticsManager {
        override fun setUserId(userId: String) {}
        override fun setDeviceId(deviceId: String) {}
        override fun setIpAddress(ipAddress: String) {}
        override fun log(message: String) {}
    }
    private val fixedLocation = object : LocationManager {
        override val currentLatitude: Double? = 22.3
        override val currentLongitude: Double? = 114.2
        override val isPermissionGranted = true
        override fun observeLifecycle(lifecycle: Lifecycle) {}
        override fun startLocationUpdates() {}
        override fun stopLocationUpdates() {}
        override fun isReadyForLocationUpdates() = LocationManager.Status.SUCCESS
    }
    private val advertisingId = object : AdvertisingIdManager {
        override suspend fun getAdvertisingId() = "ad-1"
    }

    private val timetableDao = DatabaseModule.provideTimetableDao(database)
    private val appTokenLocalDataSource = AppTokenLocalDataSource(DataStoreModule.provideAppTokenDataStore(context))
    private val serverTimeRepository = ServerTimeRepository(api)
    private val trackingManager = TrackingManager(
        ioScope,
        TrackingBuilder(
            AppTokenRepository(api, appTokenLocalDataSource, noCrashReports),
            advertisingId,
            IpAddressRepository(api, noCrashReports),
            fixedLocation,
            serverTimeRepository,
            TimetableRepository(api, timetableDao, serverTimeRepository, RateLimiter()),
        ),
        AppConfigRepository(configScope, api, AppConfigLocalDataSource(DataStoreModule.provideAppConfigDataStore(context))),
        api,
        DatabaseModule.provideTrackingDao(database),
        NetworkModule.provideMoshi(),
    )

    @After
    fun tearDown() {
        ioScope.cancel()
        configScope.cancel()
        database.close()
        server.shutdown()
    }

    private fun settle() = runBlocking { ioScope.coroutineContext.job.children.toList().joinAll() }

    @Test
    fun liveStreamStartIsStoredThenPostedWithItsProgramme() {
        runBlocking {
            appTokenLocalDataSource.setAppToken("tk-9")
            timetableDao.deleteAndInsertAll(
                listOf(TimetableEntity(null, 1, "09:00", "07:00", 42, "Morning", "2024-05-01", (now + 3600).toInt(), (now - 60).toInt()))
            )
        }
        server.enqueue(MockResponse().setBody("""{"response_code":200,"response":{}}"""))
        settle()

        trackingManager.saveTrackingEvent(TrackingEvent.LiveStreamStart(channelId = 1))
        settle()
        trackingManager.dispatchTracking()
        settle()

        val sent = JSONObject(server.takeRequest().body.readUtf8()).getJSONArray("tracking").getJSONObject(0)
        assertEquals(110, sent.getInt("tracking_type")) // LIVE_START, server time not synced
        assertEquals(2, sent.getInt("device_type"))
        assertEquals(1, sent.getInt("media_type"))
        assertEquals(42, sent.getInt("program_id"))
        assertEquals("tk-9", sent.getString("token"))
        assertEquals("ad-1", sent.getString("advertising_id"))
        // Sent rows are deleted: a second dispatch has nothing to post.
        trackingManager.dispatchTracking()
        settle()
        assertEquals(1, server.requestCount)
    }

    @Test
    fun failedPostKeepsTheTrackingForTheNextDispatch() {
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("""{"response_code":200,"response":{}}"""))
        settle()

        trackingManager.saveTrackingEvent(TrackingEvent.InteractiveStart)
        settle()
        trackingManager.dispatchTracking()
        settle()
        trackingManager.dispatchTracking()
        settle()

        val first = server.takeRequest().body.readUtf8()
        assertEquals(first, server.takeRequest().body.readUtf8())
    }
}
