package cn.pritanor.android.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import cn.pritanor.android.action.AppGraph
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job 29: the network state follows the system's default network. */
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    @Test
    fun stateFollowsTheDefaultNetwork() {
        val monitor: NetworkMonitor = AppGraph.get("networkMonitor")
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        AppGraph.idleUntil { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        val network = connectivity.activeNetwork!!
        val callback = shadowOf(connectivity).networkCallbacks.single()

        val wifiWithVpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifiWithVpn).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifiWithVpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        callback.onCapabilitiesChanged(network, wifiWithVpn)
        AppGraph.idleUntil { monitor.networkStateStream.value == NetworkState.Wifi(true) }

        callback.onLost(network)
        AppGraph.idleUntil { monitor.networkStateStream.value == NetworkState.NoNetwork }
        assertEquals(NetworkState.NoNetwork.debugString, monitor.getCurrentNetworkDebugString())
    }
}
