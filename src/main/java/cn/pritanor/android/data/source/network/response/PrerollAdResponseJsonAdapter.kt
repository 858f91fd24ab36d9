/*
 * Reads and writes the JSON object that wraps one preroll ad under the key "preroll_ad", turning
 * it into a PrerollAdResponse and back. Reading and writing the nested ad is handed to the
 * PrerollAdDto adapter, which is obtained from Moshi when this adapter is constructed.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PrerollAdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PrerollAdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("preroll_ad")

  private val prerollAdDtoAdapter: JsonAdapter<PrerollAdDto> = moshi.adapter(PrerollAdDto::class.java,
      emptySet(), "prerollAd")

  public override fun fromJson(reader: JsonReader): PrerollAdResponse {
    var prerollAd: PrerollAdDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            prerollAd = prerollAdDtoAdapter.fromJson(reader)
            if (prerollAd == null) {
                throw Util.unexpectedNull("prerollAd", "preroll_ad", reader)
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
    // A missing key leaves prerollAd null. Building the response then fails here with a
    // missing-property error, so no response is ever returned without an ad.
    return PrerollAdResponse(
        prerollAd ?: throw Util.missingProperty("prerollAd", "preroll_ad", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: PrerollAdResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preroll_ad")
    prerollAdDtoAdapter.toJson(writer, value.prerollAd)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the exact label length: 21 characters of prefix, 17 of class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PrerollAdResponse").append(')')
  }
}
