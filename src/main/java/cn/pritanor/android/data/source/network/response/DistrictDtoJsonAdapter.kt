/*
 * Reads and writes DistrictDto as a JSON object with the keys district_id, district_name, lat and
 * lng. Each value type gets one adapter from the given Moshi at construction. fromJson fills
 * nullable locals key by key and builds the object only once all four are set. toJson writes the
 * keys in a fixed order.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DistrictDtoJsonAdapter (moshi: Moshi) : JsonAdapter<DistrictDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("district_id", "district_name",
      "lat", "lng")

  /**
   * Reads through the reader's nextInt, so a fractional or out-of-range number throws.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "districtId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "districtName")

  /**
   * One Double adapter serves both lat and lng.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  /**
   * 33 is the label's exact length: 21 for the prefix, 11 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DistrictDto").append(')') }

  /**
   * For example, {"district_id":3,"district_name":"A","lat":25.0,"lng":121.5,"x":1} yields
   * DistrictDto(3, "A", 25.0, 121.5), and "x" is skipped. Dropping "lng" throws missingProperty,
   * but only after the whole object has been read.
   */
  override fun fromJson(reader: JsonReader): DistrictDto {
    var districtId: Int? = null
    var districtName: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> districtId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("districtId",
            "district_id", reader)
        1 -> districtName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("districtName",
            "district_name", reader)
        2 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "lat",
            reader)
        3 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "lng", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DistrictDto(
        districtId = districtId ?: throw Util.missingProperty("districtId", "district_id", reader),
        districtName = districtName ?: throw Util.missingProperty("districtName", "district_name",
            reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "lat", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "lng", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DistrictDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("district_id")
    intAdapter.toJson(writer, value_.districtId)
    writer.name("district_name")
    stringAdapter.toJson(writer, value_.districtName)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("lng")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
