/*
 * Maps the one-field JSON object {"t": number} to a ServerTimeResponse and back. The number is
 * read and written with Moshi's Long adapter.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ServerTimeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ServerTimeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("t")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "time")

  public override fun fromJson(reader: JsonReader): ServerTimeResponse {
    // This holder is nullable so that an absent "t" can be told apart from any real value,
    // including 0.
    var time: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            time = longAdapter.fromJson(reader)
            if (time == null) {
                // A null result for "t" is rejected here. A missing "t" is caught only after the
                // loop.
                throw Util.unexpectedNull("time", "t", reader)
            }
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServerTimeResponse(
        time ?: throw Util.missingProperty("time", "t", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ServerTimeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("t")
    longAdapter.toJson(writer, value.time)
    writer.endObject()
  }

  /**
   * The capacity of 40 matches the label: 21 characters of prefix, 18 of class name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ServerTimeResponse").append(')')
  }
}
