/*
 * Reads and writes ErrorModel as a JSON object with one "response_code" integer, using an Int
 * adapter fetched once from the given Moshi. Other keys are skipped when reading and are never
 * written.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorModelJsonAdapter (moshi: Moshi) : JsonAdapter<ErrorModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response_code")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "responseCode")

  /**
   * 32 is the label's exact length: 21 for the prefix, 10 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ErrorModel").append(')') }

  /**
   * For example, {"response_code":4,"msg":"x"} gives ErrorModel(4). Both {"response_code":null}
   * and {} throw, and 4.5 fails in the Int adapter.
   */
  override fun fromJson(reader: JsonReader): ErrorModel {
    var responseCode: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> responseCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseCode",
            "response_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ErrorModel(
        responseCode = responseCode ?: throw Util.missingProperty("responseCode", "response_code",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response_code")
    intAdapter.toJson(writer, value_.responseCode)
    writer.endObject()
  }
}
