/*
 * Reports whether the active network has internet and what kind of transport it uses. Each
 * question has a Context overload that picks a path by API level: from 23 it passes the active
 * network's NetworkCapabilities to the capabilities overload, and below 23 it reads the older
 * NetworkInfo. Nothing is kept between calls.
 */
package cn.pritanor.android.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import androidx.annotation.RequiresApi

internal object NetworkUtils {

    /**
     * Counts a network as available only once the system has validated it, so a connection without
     * working internet gives false, as do null capabilities.
     */
    @RequiresApi(23)
    fun isInternetAvailable(capabilities: NetworkCapabilities?): Boolean {
        return capabilities != null && capabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        )
    }

    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isInternetAvailable(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))
        } else {
            // Below 23 there is no validation flag, so being connected counts as available, and no
            // active network gives false.
            val netInfo = connectivityManager.activeNetworkInfo
            netInfo?.isConnected ?: false
        }
    }

    @RequiresApi(23)
    fun getActiveNetworkTypeName(capabilities: NetworkCapabilities?): String {
        // Transports are checked in this order and the first match wins, so Wi-Fi plus VPN is
        // named WIFI before the suffix step.
        var name = when {
            capabilities == null -> "NONE"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "BLUETOOTH"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> "WIFI_AWARE"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> "LOWPAN"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
            else -> "UNKNOWN"
        }

        // Mark a VPN running on top of another transport
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
            !name.contains("VPN")
        ) {
            // Example: Wi-Fi carrying a VPN becomes WIFI_VPN, while a name already matched as VPN
            // stays VPN.
            name += "_VPN"
        }

        return name
    }

    @JvmStatic
    fun getActiveNetworkTypeName(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActiveNetworkTypeName(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))
        } else {
            val netInfo = connectivityManager.activeNetworkInfo
            // Wi-Fi and mobile get the same names as the capabilities path, other types pass
            // through the system's type name, and no network gives NONE.
            when (netInfo?.type) {
                null -> "NONE"
                ConnectivityManager.TYPE_WIFI -> "WIFI"
                ConnectivityManager.TYPE_MOBILE -> "MOBILE"
                else -> netInfo.typeName
            }
        }
    }
}
