/*
 * A Moshi adapter that turns DeviceTokenRequestBody into a one-field JSON object and back, handing
 * the value itself to Moshi's String adapter.
 */
package cn.pritanor.android.data.source.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTokenRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceTokenRequestBody>() {
  /**
   * selectName returns index 0 for device_token and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceToken")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeviceTokenRequestBody").append(')')
  }

  override fun fromJson(reader: JsonReader): DeviceTokenRequestBody {
    var deviceToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A device_token that is present but null fails at once. Unknown keys are skipped, so extra
      // fields do not break parsing.
      when (reader.selectName(options)) {
        0 -> deviceToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "deviceToken", "device_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws only after the whole object is read. For example, {"other":1} reaches
    // the end of the object and then fails here.
    return DeviceTokenRequestBody(
        deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken", "device_token",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceTokenRequestBody?) {
    // Null values are rejected here. Wrapping the adapter with nullSafe() makes it write JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_token")
    stringAdapter.toJson(writer, value_.deviceToken)
    writer.endObject()
  }
}
