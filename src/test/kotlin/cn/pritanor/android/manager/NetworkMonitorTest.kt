package cn.pritanor.android.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cn.pritanor.android.action.AppGraph
import cn.pritanor.android.action.MainActivityViewModel
import cn.pritanor.android.data.repository.DefaultGameRepository
import cn.pritanor.android.data.repository.IpAddressRepository
import cn.pritanor.android.data.repository.TimetableRepository
import cn.pritanor.android.di.DatabaseModule
import cn.pritanor.android.domain.usecase.CheckBatteryOptimizationUseCase
import cn.pritanor.android.domain.usecase.GetCurrentAndNextTimetableUseCase
import cn.pritanor.android.domain.usecase.GetNextUpdateProgramDelayTimeUseCase
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.traceroute.TraceRouteManager
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job 29: the network state follows the system's default network; the IP is fetched on connect and cleared on loss. */
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    private val standIns = StandIns.start()
    private val app = RuntimeEnvironment.getApplication()

    // Crash reporting needs Firebase, which the test start does not set up.
    private val noCrashReports = object : CrashlyticsManager {
        override fun setUserId(userId: String) {}
        override fun setDeviceId(deviceId: String) {}
        override fun setIpAddress(ipAddress: String) {}
        override fun log(message: String) {}
    }

    @After
    fun tearDown() = standIns.close()

    @Test
    fun stateFollowsTheDefaultNetworkAndTheIpWithIt() {
        val monitor: NetworkMonitor = AppGraph.get("networkMonitor")
        val ipAddressRepository = IpAddressRepository(AppGraph.get("provideApiService"), noCrashReports)
        val timetableRepository: TimetableRepository = AppGraph.get("timetableRepository")
        val mainViewModel = MainActivityViewModel(
            Dispatchers.IO,
            AppGraph.get("bindAppUpdateNotifier"),
            AppGraph.get("appConfigRepository"),
            AppGraph.get("articleColumnRepository"),
            AppGraph.get("channelRepository"),
            AppGraph.get("playbackManager2"),
            timetableRepository,
            AppGraph.get("serverTimeRepository"),
            AppGraph.get("prerollAdManager"),
            AppGraph.get("defaultPrerollAdRepository"),
            DefaultGameRepository(AppGraph.get("provideApiService"), DatabaseModule.provideGameDao(AppGraph.get("provideAppDatabase")), AppGraph.get("gameLocalDataSource"), AppGraph.get("rateLimiter")),
            GetCurrentAndNextTimetableUseCase(timetableRepository),
            monitor,
            ipAddressRepository,
            TraceRouteManager(app, ipAddressRepository, monitor),
            CheckBatteryOptimizationUseCase(app, AppGraph.get("provideDefaultSharedPreferences")),
            GetNextUpdateProgramDelayTimeUseCase(),
            AppGraph.get("analyticsManager"),
        )
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        mainViewModel.onCreate(owner)

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        AppGraph.idleUntil { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        val network = connectivity.activeNetwork!!
        val callback = shadowOf(connectivity).networkCallbacks.single()

        val wifiWithVpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifiWithVpn).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifiWithVpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        callback.onCapabilitiesChanged(network, wifiWithVpn)
        AppGraph.idleUntil { monitor.networkStateStream.value == NetworkState.Wifi(true) }
        AppGraph.idleUntil { ipAddressRepository.ipAddress == "127.0.0.1" }

        callback.onLost(network)
        AppGraph.idleUntil { monitor.networkStateStream.value == NetworkState.NoNetwork }
        assertEquals(NetworkState.NoNetwork.debugString, monitor.getCurrentNetworkDebugString())
        AppGraph.idleUntil { ipAddressRepository.ipAddress == "" }
    }
}
