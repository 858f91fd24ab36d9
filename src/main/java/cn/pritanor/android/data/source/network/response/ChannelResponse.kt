/*
 * Payload that lists channels under the channel key, usable as a BaseModel payload.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelResponse(
  @Json(name = "channel") val channel: List<ChannelDto>
) : BaseResponse
