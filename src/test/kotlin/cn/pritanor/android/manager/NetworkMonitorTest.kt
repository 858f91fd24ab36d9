/*
 * Launches the main screen against StandIns, then calls by hand the default-network callbacks held
 * by the shadow ConnectivityManager to act out a loss and a reconnect. After each event the test
 * checks NetworkMonitor's state stream, the IP held by IpAddressRepository and the logged network
 * summary. The monitor and the repository are the app's own instances, fetched by name from
 * AppGraph.
 */
package cn.pritanor.android.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import cn.pritanor.android.action.AppGraph
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainScreen
import cn.pritanor.android.data.repository.IpAddressRepository
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The main screen follows the default network: the IP fetched on connect and cleared on loss, the summary logged. */
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun lossClearsTheIpAndAReconnectFetchesIt() {
        val screen = MainScreen.launch(launcher)
        val monitor: NetworkMonitor = AppGraph.get("networkMonitor")
        val ip: IpAddressRepository = AppGraph.get("ipAddressRepository")
        // The shadow supplies the list of registered callbacks, and the real manager supplies the
        // active network they are told about.
        val connectivity = shadowOf(screen.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = screen.activity.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        // The first IP fetch must finish before the loss, so that its clearing can be seen.
        screen.await("the IP at the start") { ip.ipAddress == "127.0.0.1" }

        // What the system tells the apps' default-network callbacks.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        // A loss sets the state to NoNetwork and empties the stored IP.
        screen.await("no network") { monitor.networkStateStream.value == NetworkState.NoNetwork }
        screen.await("the IP cleared") { ip.ipAddress == "" }

        // Clearing the log first means the summary check below only sees lines logged after the
        // reconnect.
        ShadowLog.clear()
        val wifiWithVpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifiWithVpn).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifiWithVpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        // A capabilities change with both the WiFi and VPN transports is read as Wifi with its VPN
        // flag set to true.
        connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(network, wifiWithVpn) }
        screen.await("wifi with a VPN") { monitor.networkStateStream.value == NetworkState.Wifi(true) }
        screen.await("the IP fetched") { ip.ipAddress == "127.0.0.1" }
        // The summary logged once the IP is in.
        screen.await("the summary") {
            // The summary line starts with the DNS list and ends with the fetched IP and the
            // state's debug string.
            ShadowLog.getLogs().any { it.msg.startsWith("DNS List:") && it.msg.endsWith("IP:127.0.0.1, network:${NetworkState.Wifi(true).debugString}") }
        }
        // The monitor's current debug string must match the new state.
        assertEquals(NetworkState.Wifi(true).debugString, monitor.getCurrentNetworkDebugString())
    }
}
