/*
 * Four methods that each take one string and return nothing; an implementation decides where the
 * values go.
 */
package cn.pritanor.android.manager

/**
 * Keys and breadcrumbs attached to crash reports.
 */
interface CrashlyticsManager {
    fun setUserId(userId: String)
    fun setDeviceId(deviceId: String)
    fun setIpAddress(ipAddress: String)
    fun log(message: String)
}
