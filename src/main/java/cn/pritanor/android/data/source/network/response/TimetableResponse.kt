/*
 * Holds the timetable array of a response as TimetableDto entries, as a BaseResponse.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimetableResponse(
    @Json(name = "timetable") val timetable: List<TimetableDto>
): BaseResponse
