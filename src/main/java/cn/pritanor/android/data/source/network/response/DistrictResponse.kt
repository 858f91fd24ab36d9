/*
 * Wraps the array of districts that JSON supplies under "district".
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DistrictResponse(
    @Json(name = "district")
    val district: List<DistrictDto>
) : BaseResponse
