/*
 * Holds the tncconfig array of a response as TncConfigDto entries, as a BaseResponse.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TncConfigResponse(
    @Json(name = "tncconfig") val tncconfig: List<TncConfigDto>
): BaseResponse
