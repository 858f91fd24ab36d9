/*
 * JSON shape of a channel with five required fields, plus conversion into the local database
 * entity.
 */
package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.source.local.database.entity.ChannelEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelDto(
  @Json(name = "channel_id") val channelId: Int,
  @Json(name = "channel_key") val channelKey: String,
  @Json(name = "channel_name") val channelName: String,
  @Json(name = "icon_url") val iconUrl: String,
  @Json(name = "stream_url") val streamUrl: String,
) {
  /**
   * Copies every field one to one into ChannelEntity, so the entity holds exactly what was parsed.
   */
  fun toEntity() = ChannelEntity(
    channelId = channelId,
    channelKey = channelKey,
    channelName = channelName,
    iconUrl = iconUrl,
    streamUrl = streamUrl,
  )
}
