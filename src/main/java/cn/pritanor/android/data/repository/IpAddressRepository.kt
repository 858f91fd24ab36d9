/*
 * Fetches an IP address from the API and holds it in memory. The private setter logs each new
 * value and passes it to the Crashlytics manager.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.data.source.network.response.IpAddressResponse
import cn.pritanor.android.manager.CrashlyticsManager
import timber.log.Timber

class IpAddressRepository(
    private val apiService: ApiService,
    private val crashlyticsManager: CrashlyticsManager,
) {
    var ipAddress: String = ""
        private set(value) {
            field = value
            Timber.i("ipAddress = $value")
            crashlyticsManager.setIpAddress(value)
        }

    fun clearIpAddress() {
        ipAddress = ""
    }

    suspend fun fetchIpAddress() {
        try {
            apiService.getIpAddress().map(IpAddressResponse::ip).run {
                onFailure { Timber.e("failed to get ip, error: $it") }
                // A failed result sets the address to empty, so an earlier value is not kept.
                ipAddress = getOrDefault("")
            }
        } catch (e: Exception) {
            Timber.e(">> failed to get ip, error: $e")
            clearIpAddress()
        }
    }
}
