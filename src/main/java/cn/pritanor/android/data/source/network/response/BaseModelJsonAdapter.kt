/*
 * Reads and writes the generic BaseModel envelope, taking the payload adapter from the concrete
 * type argument passed at construction. fromJson fills response_code and response in any key order
 * and skips unknown keys. It fails when either value is missing or null. toJson writes both keys
 * in a fixed order.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class BaseModelJsonAdapter<T : BaseResponse>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<BaseModel<T>>() {
  /**
   * Exactly one type argument, for T, is accepted. For example, BaseModel<ChannelResponse> arrives
   * as an array holding only ChannelResponse, and any other size fails with
   * IllegalArgumentException.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("response_code", "response")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "responseCode")

  /**
   * types[0] is the actual type of T, so the payload is read and written with that type's adapter.
   */
  private val tBaseResponseAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "response")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BaseModel").append(')') }

  /**
   * The cast is unchecked because T is known at runtime only through types[0].
   */
  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): BaseModel<T> {
    var responseCode: Int? = null
    var response: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> responseCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseCode",
            "response_code", reader)
        1 -> response = tBaseResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response",
            "response", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseModel(
        responseCode = responseCode ?: throw Util.missingProperty("responseCode", "response_code", reader),
        response = response ?: throw Util.missingProperty("response", "response", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BaseModel<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response_code")
    intAdapter.toJson(writer, value.responseCode)
    writer.name("response")
    tBaseResponseAdapter.toJson(writer, value.response)
    writer.endObject()
  }
}
