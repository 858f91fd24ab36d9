/*
 * Carries one event banner's eight JSON fields and copies them into the database entity.
 */
package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.source.local.database.entity.EventBannerEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * None of these has a default value, so Moshi rejects a body that lacks any of these keys or holds
 * null for one, not just the two marked ones.
 */
@JsonClass(generateAdapter = true)
data class EventBannerDto (
    @Json(name = "ad_url")
    val adUrl: String,

    @Json(name = "banner_url")
    val bannerUrl: String, // 必定有的欄位

    @Json(name = "event_banner_action")
    val eventBannerAction: Int,

    @Json(name = "event_name")
    val eventName: String, // 必定有的欄位

    @Json(name = "landing_url")
    val landingUrl: String,

    @Json(name = "video_background_color")
    val videoBackgroundColor: String,

    @Json(name = "video_background_image_url")
    val videoBackgroundImageUrl: String,

    @Json(name = "youtube_video_id")
    val youtubeVideoId: String
) {
    /**
     * Named arguments copy each field unchanged, so the call does not depend on the entity's
     * parameter order.
     */
    fun toEntity() = EventBannerEntity(
        adUrl = adUrl,
        bannerUrl = bannerUrl,
        eventBannerAction = eventBannerAction,
        eventName = eventName,
        landingUrl = landingUrl,
        videoBackgroundColor = videoBackgroundColor,
        videoBackgroundImageUrl = videoBackgroundImageUrl,
        youtubeVideoId = youtubeVideoId
    )
}
