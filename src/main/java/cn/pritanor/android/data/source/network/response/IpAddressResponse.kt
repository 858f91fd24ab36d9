/*
 * Carries the single ip string read from the JSON key ip.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IpAddressResponse(
    @Json(name = "ip") val ip: String,
)
