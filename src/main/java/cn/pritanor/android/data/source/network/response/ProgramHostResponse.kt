/*
 * Wraps the list of program hosts found under "program_host"; an empty list is accepted.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramHostResponse(
    @Json(name = "program_host") val programHost: List<ProgramHostDto>
) : BaseResponse
