/*
 * Fetches the device's advertising ID without blocking the caller's thread. The blocking Play
 * services lookup runs on the injected dispatcher, and every failure becomes null with a logged
 * warning.
 */
package cn.pritanor.android.manager

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Reads the Google advertising ID off the main thread; null when Play services cannot give one
 * or the user limited ad tracking.
 */
class DefaultAdvertisingIdManager(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : AdvertisingIdManager {

    override suspend fun getAdvertisingId(): String? = withContext(ioDispatcher) {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // A user who limited tracking yields null even when Play services returned an ID.
            if (info.isLimitAdTrackingEnabled) null else info.id
        } catch (e: Exception) {
            Timber.w("failed to get advertising id, error: $e")
            null
        }
    }
}
