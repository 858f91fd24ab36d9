/*
 * Enumerates four network statuses: WIFI, MOBILE, ETHERNET and UNKNOWN.
 */
package cn.pritanor.android.manager

enum class NetworkStatus {
    WIFI,
    MOBILE,
    ETHERNET,
    UNKNOWN
}
