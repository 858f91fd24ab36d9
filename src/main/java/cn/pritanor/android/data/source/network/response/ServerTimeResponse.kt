/*
 * Holds the server's time value, read from the JSON key "t".
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerTimeResponse(
    @Json(name = "t") val time: Long
)
