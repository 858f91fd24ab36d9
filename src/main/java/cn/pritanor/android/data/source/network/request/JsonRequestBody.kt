/*
 * Builds OkHttp request bodies typed as UTF-8 JSON, either from a ready string or by batching
 * tracking entities into one JSON object.
 */
package cn.pritanor.android.data.source.network.request

import cn.pritanor.android.data.source.local.database.entity.TrackingEntity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object JsonRequestBody {
    private val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

    fun from(jsonString: String): RequestBody {
        return jsonString.toRequestBody(MEDIA_TYPE_JSON)
    }

    fun fromTrackingEntity(
        type: TrackingEntity.Type,
        trackingList: List<TrackingEntity>
    ): RequestBody {
        val objKey = when (type) {
            TrackingEntity.Type.TRACKING -> "tracking"
            TrackingEntity.Type.PLAYBACK_TRACKING -> "playback_tracking"
        }
        val objValue = trackingList.map { it.content }
        // Each content string is inserted raw, so it must already be valid JSON. For example,
        // PLAYBACK_TRACKING items {a} and {b} give {"playback_tracking":[{a},{b}]}, and an empty
        // list gives an empty array.
        val jsonString = """{"$objKey":[${objValue.joinToString(",")}]}"""

        return jsonString.toRequestBody(MEDIA_TYPE_JSON)
    }
}
