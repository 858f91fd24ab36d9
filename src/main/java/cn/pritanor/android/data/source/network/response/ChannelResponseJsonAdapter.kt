/*
 * Reads and writes ChannelResponse as a JSON object holding one "channel" array. The list adapter
 * is fetched once from the given Moshi and shared by fromJson and toJson.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChannelResponseJsonAdapter (moshi: Moshi) : JsonAdapter<ChannelResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("channel")

  private val listOfChannelDtoAdapter: JsonAdapter<List<ChannelDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChannelDto::class.java),
      emptySet(), "channel")

  /**
   * Capacity 37 is the label's exact length: 21 for the prefix, 15 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChannelResponse").append(')') }

  /**
   * Keys may arrive in any order, and a repeated "channel" keeps its last value. An explicit null
   * throws at once, while an absent key throws only after endObject.
   */
  override fun fromJson(reader: JsonReader): ChannelResponse {
    var channel: List<ChannelDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> channel = listOfChannelDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
            "channel", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChannelResponse(
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChannelResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channel")
    listOfChannelDtoAdapter.toJson(writer, value_.channel)
    writer.endObject()
  }
}
