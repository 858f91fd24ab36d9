/*
 * Generic envelope that pairs a numeric response_code with a response payload of any BaseResponse
 * subtype.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseModel<T : BaseResponse>(
  @Json(name = "response_code")
  val responseCode: Int,
  @Json(name = "response")
  val response: T
)
