package cn.pritanor.android.ui.settings

import cn.pritanor.android.action.AppGraph
import cn.pritanor.android.data.repository.AppTokenRepository
import cn.pritanor.android.data.repository.IpAddressRepository
import cn.pritanor.android.logger.CrashReportingTree
import cn.pritanor.android.logger.FileLoggingTree
import cn.pritanor.android.manager.AWSTransferManager
import cn.pritanor.android.manager.CrashlyticsManager
import cn.pritanor.android.notification.PushMessagingManager
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.traceroute.TraceRouteManager
import dagger.Lazy
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/** Job 21b (contact us: e-mail content, log upload, traceroute) with the file logs of job 30. */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    private val standIns = StandIns.start()
    private val app = RuntimeEnvironment.getApplication()

    // Crash reporting needs Firebase, which the test start does not set up.
    private val noCrashReports = object : CrashlyticsManager {
        override fun setUserId(userId: String) {}
        override fun setDeviceId(deviceId: String) {}
        override fun setIpAddress(ipAddress: String) {}
        override fun log(message: String) {}
    }
    private val noPush = object : PushMessagingManager {
        override fun fetchPushToken() {}
        override fun postDeviceToken(deviceToken: String) {}
        override fun postNotification(title: String?, body: String?, deepLink: String?) {}
    }
    private val appTokenRepository = AppTokenRepository(AppGraph.get("provideApiService"), AppGraph.get("appTokenLocalDataSource"), noCrashReports)
    private val ipAddressRepository = IpAddressRepository(AppGraph.get("provideApiService"), noCrashReports)
    private val traceRouteManager = TraceRouteManager(app, ipAddressRepository, AppGraph.get("networkMonitor"))
    private val viewModel = ContactUsViewModel(
        appTokenRepository,
        ipAddressRepository,
        noPush,
        Lazy { AWSTransferManager(app, appTokenRepository) },
        traceRouteManager,
        AppGraph.get("analyticsManager"),
    )

    @After
    fun tearDown() = standIns.close()

    private fun logFile(name: String) = FileLoggingTree.getLogDirectories().map { File(it, name) }.single { it.isFile }

    @Test
    fun problemReportCarriesTokenAndIpAndUploadsTheLogs() {
        // What the splash does at start: the app token from the server, then the IP once connected.
        runBlocking {
            appTokenRepository.requestAppToken()
            ipAddressRepository.fetchIpAddress()
        }
        val content = viewModel.generateEmailContent("Playback", "No sound")
        val token = standIns.api.appTokens().single()
        assertTrue(content, content.contains("Problem Type: Playback"))
        assertTrue(content, content.contains("Problem Desc: No sound"))
        assertTrue(content, content.contains("Device Id: $token"))
        assertTrue(content, content.contains("IP Address: 127.0.0.1"))

        Timber.i("problem report 21b")
        viewModel.performUpload()
        val uploaded = File(app.filesDir, "s3-uploads/ap-southeast-1/hktb_android/$token/app.log")
        AppGraph.idleUntil { uploaded.isFile && uploaded.readText().contains("problem report 21b") }
        // The temporary copy is removed once sent; the log itself stays.
        AppGraph.idleUntil { logFile("app.log").parentFile!!.listFiles()!!.none { it.name.startsWith("copy") } }
    }

    @Test
    fun traceRouteLinesGoToTheirOwnLog() {
        // What doTrace logs first (the trace itself pings outside hosts, so it is not run here).
        val summary = traceRouteManager.getNetworkInfoSummary()
        assertTrue(summary, summary.startsWith("DNS List:"))
        Timber.tag("TraceRoute").i("route summary 29: $summary")
        Timber.i("plain line 30")
        Timber.d("debug line 30")
        assertTrue(logFile("traceroute.log").readText().contains("route summary 29"))
        val appLog = logFile("app.log").readText()
        assertFalse(appLog.contains("route summary 29"))
        assertTrue(appLog.contains("plain line 30"))
        // Below INFO nothing reaches the files.
        assertFalse(appLog.contains("debug line 30"))
    }

    @Test
    fun crashReportingGetsWarningsAndErrorsOnly() {
        val reported = mutableListOf<String>()
        val tree = object : CrashReportingTree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                reported += message
            }
        }
        Timber.plant(tree)
        Timber.i("info")
        Timber.w("warning")
        Timber.e("error")
        Timber.uproot(tree)
        assertEquals(listOf("warning", "error"), reported)
    }
}
