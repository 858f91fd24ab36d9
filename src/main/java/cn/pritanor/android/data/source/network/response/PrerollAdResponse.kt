/*
 * Wraps the single preroll_ad object of a response; that key must be present and non-null.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrerollAdResponse(
    @Json(name = "preroll_ad") val prerollAd: PrerollAdDto,
) : BaseResponse
