/*
 * Passes identifiers and log lines straight to the Crashlytics singleton so that later crash
 * reports carry them; nothing is buffered or checked here.
 */
package cn.pritanor.android.manager

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Writes to Firebase Crashlytics; the device id and IP address go in as custom keys.
 */
class DefaultCrashlyticsManager : CrashlyticsManager {

    /**
     * Looked up on every access rather than stored, so constructing this class does not touch
     * Firebase.
     */
    private val crashlytics: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()

    override fun setUserId(userId: String) {
        crashlytics.setUserId(userId)
    }

    override fun setDeviceId(deviceId: String) {
        crashlytics.setCustomKey(KEY_DEVICE_ID, deviceId)
    }

    override fun setIpAddress(ipAddress: String) {
        crashlytics.setCustomKey(KEY_IP_ADDRESS, ipAddress)
    }

    override fun log(message: String) {
        crashlytics.log(message)
    }

    companion object {
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_IP_ADDRESS = "ip_address"
    }
}
