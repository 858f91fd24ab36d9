/*
 * Defines the application configuration as a kotlinx-serializable data class in which every
 * property has a default value, so an instance can be built with no arguments.
 */
package cn.pritanor.android.data.source.local.datastore.model

import kotlinx.serialization.Serializable

@Serializable
data class LocalAppConfig(
    val minApiLevel: Int = 0,
    val minVersion: String = "",
    val version: String = "",
    val appStoreUrl: String = "",
    val eventBannerScrollInterval: Int = 0,
    val channelRefreshInterval: Int = 0,
    val audioAdInterval: Int = 0,
    val prerollCacheSize: Long = 0,
    val liveTrackingInterval: Int = 0,
    val interactiveTrackingInterval: Int = 0,
    val interactiveBannerEnabled: Boolean = false,
    val interstitialActionCount: Int = 0,
) {
    companion object {
        /**
         * Shared instance built from all defaults: numeric fields are zero, strings are empty and
         * the flag is false.
         */
        val DEFAULT = LocalAppConfig()
    }
}
