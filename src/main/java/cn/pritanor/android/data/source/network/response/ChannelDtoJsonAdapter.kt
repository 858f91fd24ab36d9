/*
 * Converts between ChannelDto values and JSON objects with the keys channel_id, channel_key,
 * channel_name, icon_url and stream_url. fromJson stores each recognised key in a nullable local
 * variable and skips the rest. Only after endObject does it check that all five were present
 * before building the object. toJson writes the five keys in the order of the options list.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChannelDto>() {
  /**
   * The position of each name here is the index matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channel_id", "channel_key",
      "channel_name", "icon_url", "stream_url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "channelId")

  /**
   * Shared by all four string fields; the channelKey argument only labels this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "channelKey")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ChannelDto").append(')') }

  override fun fromJson(reader: JsonReader): ChannelDto {
    var channelId: Int? = null
    var channelKey: String? = null
    var channelName: String? = null
    var iconUrl: String? = null
    var streamUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for any field throws at once. A key that appears twice keeps its last
        // value.
        0 -> channelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
            "channel_id", reader)
        1 -> channelKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelKey",
            "channel_key", reader)
        2 -> channelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelName",
            "channel_name", reader)
        3 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
            "icon_url", reader)
        4 -> streamUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamUrl",
            "stream_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key throws a JsonDataException that names both the Kotlin property and the JSON
    // key. For example, a payload without stream_url fails here, reporting streamUrl and
    // stream_url.
    return ChannelDto(
        channelId = channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
        channelKey = channelKey ?: throw Util.missingProperty("channelKey", "channel_key", reader),
        channelName = channelName ?: throw Util.missingProperty("channelName", "channel_name", reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "icon_url", reader),
        streamUrl = streamUrl ?: throw Util.missingProperty("streamUrl", "stream_url", reader)
    )
  }

  /**
   * Refuses a null value; wrap the adapter with nullSafe when nulls must be written.
   */
  override fun toJson(writer: JsonWriter, value: ChannelDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channel_id")
    intAdapter.toJson(writer, value.channelId)
    writer.name("channel_key")
    stringAdapter.toJson(writer, value.channelKey)
    writer.name("channel_name")
    stringAdapter.toJson(writer, value.channelName)
    writer.name("icon_url")
    stringAdapter.toJson(writer, value.iconUrl)
    writer.name("stream_url")
    stringAdapter.toJson(writer, value.streamUrl)
    writer.endObject()
  }
}
