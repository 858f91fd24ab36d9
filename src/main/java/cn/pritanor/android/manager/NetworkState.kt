/*
 * Closed set of connectivity states: Wi-Fi or cellular, each carrying a VPN flag, plus unknown and
 * no network.
 */
package cn.pritanor.android.manager

sealed interface NetworkState {
    data class Wifi(val hasVpn: Boolean = false) : NetworkState
    data class Cellular(val hasVpn: Boolean = false) : NetworkState
    data object Unknown : NetworkState
    data object NoNetwork : NetworkState

    /**
     * The label gains a "_vpn" suffix when the flag is set, so Wifi(true) gives "Wifi_vpn".
     */
    val debugString
        get() = when (this) {
            is Cellular -> "Cellular" + if (hasVpn) "_vpn" else ""
            is Wifi -> "Wifi" + if (hasVpn) "_vpn" else ""
            Unknown -> "Unknown"
            NoNetwork -> "NoNetwork"
        }
}
