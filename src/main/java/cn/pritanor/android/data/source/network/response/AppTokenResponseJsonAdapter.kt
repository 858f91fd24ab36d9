/*
 * Reads and writes AppTokenResponse as a one-key JSON object under app_token with Moshi. Reading
 * skips unknown keys, rejects a null token at once and a missing one after the object is closed.
 * Writing refuses a null response.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appToken")

  /**
   * The capacity 38 is the exact result length: 21 for the prefix, 16 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AppTokenResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AppTokenResponse {
    var appToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> appToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appToken",
            "app_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the value as well as the name leaves the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AppTokenResponse(appToken = appToken ?: throw Util.missingProperty("appToken",
        "app_token", reader))
  }

  override fun toJson(writer: JsonWriter, value_: AppTokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_token")
    stringAdapter.toJson(writer, value_.appToken)
    writer.endObject()
  }
}
