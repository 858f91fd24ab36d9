/*
 * Reads the active network's capabilities at call time and checks two flags; nothing is cached, so
 * each call reflects the current network.
 */
package cn.pritanor.android.domain.usecase

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * True when the active network has internet that the system has validated.
 */
class CheckInternetAvailabilityUseCase(private val connectivityManager: ConnectivityManager) {
    operator fun invoke(): Boolean {
        // No active network means no capabilities, and so false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
