/*
 * Holds the device token that is posted to the devicetoken endpoint, serialized under the JSON key
 * device_token.
 */
package cn.pritanor.android.data.source.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTokenRequestBody(
    @Json(name = "device_token")
    val deviceToken: String
)
