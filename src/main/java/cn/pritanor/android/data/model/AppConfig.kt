/*
 * Holds app-wide settings as an immutable data class with a shared default instance.
 * channelRefreshInterval is private, so code outside the class cannot read it, but it still counts
 * in equals, hashCode and toString.
 */
package cn.pritanor.android.data.model

/**
 * 应用配置数据类
 */
data class AppConfig(
    val minApiLevel: Int,
    val minVersion: String,
    val version: String,
    val appStoreUrl: String,
    val eventBannerScrollInterval: Int,
    private val channelRefreshInterval: Int,
    val audioAdInterval: Int,
    val prerollCacheSize: Long,
    val liveTrackingInterval: Int,
    val interactiveTrackingInterval: Int,
    val interactiveBannerEnabled: Boolean,
    val interstitialActionCount: Int
) {
    companion object {
        /**
         * prerollCacheSize works out to 30 * 1024 * 1024 = 31,457,280. Because the last factor is
         * 1024L, the final multiplication is done in Long, which matches the property's type.
         */
        val DEFAULT = AppConfig(
            minApiLevel = 0,
            minVersion = "",
            version = "",
            appStoreUrl = "https://play.google.com/store/apps/details?id=cn.pritanor.android.action",
            eventBannerScrollInterval = 15,
            channelRefreshInterval = 300,
            audioAdInterval = 7200,
            prerollCacheSize = 30 * 1024 * 1024L,
            liveTrackingInterval = 600,
            interactiveTrackingInterval = 600,
            interactiveBannerEnabled = false,
            interstitialActionCount = 6
        )
    }
}
