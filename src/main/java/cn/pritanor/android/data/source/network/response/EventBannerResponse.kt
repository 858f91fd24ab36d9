/*
 * Holds the banner list read from the "event_banner" key of a BaseResponse body.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventBannerResponse(
    @Json(name = "event_banner") val eventBanner: List<EventBannerDto>,
) : BaseResponse
