/*
 * Holds configuration values that Moshi decodes from the snake_case keys named in each @Json
 * annotation. Every property is non-null and has no default, so decoding succeeds only when each
 * key is present with a non-null value.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The key for latestVersion is "version", not a snake_case form of the property name.
 */
@JsonClass(generateAdapter = true)
data class AppConfigResponse(
    @Json(name = "min_api_level")
    val minApiLevel: Int,
    @Json(name = "min_version")
    val minVersion: String,
    @Json(name = "version")
    val latestVersion: String,
    @Json(name = "app_store_url")
    val appStoreUrl: String,
    @Json(name = "channel_refresh_interval")
    val channelRefreshInterval: Int,
    @Json(name = "audio_ad_interval")
    val audioAdInterval: Int,
    @Json(name = "event_banner_scroll_interval")
    val eventBannerScrollInterval: Int,
    @Json(name = "live_tracking_interval")
    val liveTrackingInterval: Int,
    @Json(name = "interactive_tracking_interval")
    val interactiveTrackingInterval: Int,
    @Json(name = "interactive_banner_enabled")
    val interactiveBannerEnabled: Boolean,
    @Json(name = "preroll_cache_size")
    val prerollCacheSize: Long,
    @Json(name = "interstitial_action_count")
    val interstitialActionCount: Int,
) : BaseResponse
