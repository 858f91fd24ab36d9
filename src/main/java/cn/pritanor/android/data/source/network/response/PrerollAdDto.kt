/*
 * Holds one preroll ad as parsed from JSON, with each property bound to its snake_case key, and
 * maps it to the PrerollAd domain model.
 */
package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.model.DeepLinkType
import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.model.PrerollAd
import cn.pritanor.android.data.model.PrerollAdType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrerollAdDto(
    @Json(name = "ad_name") val adName: String,
    @Json(name = "ad_type") val adType: Int,
    @Json(name = "audio_url") val audioUrl: String,
    @Json(name = "banner_url") val bannerUrl: String,
    @Json(name = "click_tracking_url") val clickTrackingUrl: String,
    @Json(name = "impression_tracking_url") val impressionTrackingUrl: String,
    @Json(name = "landing_url") val landingUrl: String,
    @Json(name = "vast_url") val vastUrl: String,
    @Json(name = "video_url") val videoUrl: String,
    @Json(name = "deep_link_type") val deepLinkType: Int?,
) : DomainConvertible<PrerollAd> {
    /**
     * Copies the eight string fields unchanged and turns the two numeric codes into enum values
     * through fromValue, passing NONE as the second argument; deepLinkType reaches
     * DeepLinkType.fromValue still nullable, so its null case is settled there.
     */
    override fun toDomain(): PrerollAd =
        PrerollAd(
            adName = adName,
            adType = PrerollAdType.fromValue(adType, PrerollAdType.NONE),
            audioUrl = audioUrl,
            bannerUrl = bannerUrl,
            clickTrackingUrl = clickTrackingUrl,
            impressionTrackingUrl = impressionTrackingUrl,
            landingUrl = landingUrl,
            vastUrl = vastUrl,
            videoUrl = videoUrl,
            deepLinkType = DeepLinkType.fromValue(deepLinkType, DeepLinkType.NONE),
        )
}
