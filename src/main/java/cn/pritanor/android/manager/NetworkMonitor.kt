/*
 * Publishes the device's network type as a StateFlow of NetworkState. A callbackFlow first sends a
 * state read directly from ConnectivityManager, then registers a network callback whose capability
 * changes and losses send new states; closing the flow unregisters that callback. stateIn with
 * Eagerly starts collecting in ioScope as soon as the object is built and holds NoNetwork until
 * the first state arrives. toNetworkState maps capabilities to Wifi or Cellular, each with a VPN
 * flag, or to Unknown.
 */
package cn.pritanor.android.manager

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import cn.pritanor.android.manager.NetworkState.Cellular
import cn.pritanor.android.manager.NetworkState.NoNetwork
import cn.pritanor.android.manager.NetworkState.Unknown
import cn.pritanor.android.manager.NetworkState.Wifi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class NetworkMonitor(
    private val ioScope: CoroutineScope,
    private val connectivityManager: ConnectivityManager,
) {

    val networkStateStream: StateFlow<NetworkState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Only logs; states are sent from onCapabilitiesChanged and onLost.
            override fun onAvailable(network: Network) {
                Timber.i("onAvailable network = $network")
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                val state = toNetworkState(networkCapabilities)
                // trySend does not suspend, so it can be called from the connectivity callback; if
                // the send fails, the state is dropped.
                trySend(state)
            }

            override fun onLost(network: Network) {
                Timber.i("onLost network = $network")
                trySend(NoNetwork)
            }
        }
        // registerDefaultNetworkCallback needs API 24, and it follows only the default network. A
        // missing active network gives null capabilities, which maps to NoNetwork.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            val state = networkCapabilities?.let { toNetworkState(it) } ?: NoNetwork
            trySend(state)
            connectivityManager.registerDefaultNetworkCallback(callback)
        } else {
            // Legacy network info carries no VPN data, so the flag is false. Example: TYPE_WIFI
            // gives Wifi(false), no active network gives NoNetwork, and a type such as
            // TYPE_ETHERNET gives Unknown.
            val state: NetworkState
            @Suppress("DEPRECATION")
            val type = connectivityManager.activeNetworkInfo?.type
            state = when (type) {
                ConnectivityManager.TYPE_WIFI -> {
                    Wifi(false)
                }

                ConnectivityManager.TYPE_MOBILE -> {
                    Cellular(false)
                }

                null -> {
                    NoNetwork
                }

                else -> {
                    Unknown
                }
            }
            trySend(state)
            // Matches any network with internet and a Wi-Fi or cellular transport, not only the
            // default one.
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()
            connectivityManager.registerNetworkCallback(networkRequest, callback)
        }
        // Keeps the producer running until collection is cancelled; with Eagerly, that happens
        // only when ioScope is cancelled.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }
        .stateIn(
            scope = ioScope,
            started = SharingStarted.Eagerly,
            initialValue = NoNetwork
        )

    private fun toNetworkState(networkCapabilities: NetworkCapabilities): NetworkState {
        val isVpn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        // Wi-Fi is checked before cellular, so a network with both transports reports Wifi.
        // Example: a VPN over Wi-Fi gives Wifi(true).
        val state = when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                Wifi(isVpn)
            }

            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                Cellular(isVpn)
            }

            else -> {
                // networkCapabilities = NetworkCapabilities::
                // Transports: VPN LINK_BANDWIDTH: &2147483647/&2147483647 SIGNAL_STRENGTH: &-127
                Timber.i("networkCapabilities = $networkCapabilities")
                Unknown
            }
        }
        return state
    }

    /**
     * Reads the latest cached state and never blocks.
     */
    fun getCurrentNetworkDebugString() = networkStateStream.value.debugString
}
