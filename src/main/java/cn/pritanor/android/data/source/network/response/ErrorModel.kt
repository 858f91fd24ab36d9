/*
 * Holds the single integer that JSON supplies under "response_code".
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorModel(
    @Json(name = "response_code")
    val responseCode: Int
)
