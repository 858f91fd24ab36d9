/*
 * Reads and writes DistrictResponse as a JSON object with one "district" array. Each element is
 * handed to the adapter that Moshi resolves for DistrictDto.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DistrictResponseJsonAdapter (moshi: Moshi) : JsonAdapter<DistrictResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("district")

  private val listOfDistrictDtoAdapter: JsonAdapter<List<DistrictDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DistrictDto::class.java),
      emptySet(), "district")

  /**
   * 38 is the label's exact length: 21 for the prefix, 16 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DistrictResponse").append(')') }

  /**
   * An empty array yields an empty list. A null "district" throws at once, an absent one throws
   * after endObject, and a failing element aborts the whole response.
   */
  override fun fromJson(reader: JsonReader): DistrictResponse {
    var district: List<DistrictDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            district = listOfDistrictDtoAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("district", "district", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DistrictResponse(
        district = district ?: throw Util.missingProperty("district", "district", reader)
    )
  }

  /**
   * The "district" key is always written, even for an empty list, which comes out as [].
   */
  override fun toJson(writer: JsonWriter, value_: DistrictResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("district")
    listOfDistrictDtoAdapter.toJson(writer, value_.district)
    writer.endObject()
  }
}
