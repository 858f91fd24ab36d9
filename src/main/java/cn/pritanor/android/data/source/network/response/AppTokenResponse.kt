/*
 * Wraps a single app_token string; the key must be present and non-null.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppTokenResponse(
    @Json(name = "app_token")
    val appToken: String,
) : BaseResponse
