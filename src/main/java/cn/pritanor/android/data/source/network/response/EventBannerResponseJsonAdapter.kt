/*
 * Reads and writes a response object whose only recognised key, "event_banner", holds an array of
 * banner objects. fromJson skips any other key and fails if the array is absent or null. toJson
 * writes just that one key. Each element is converted by the list adapter obtained from Moshi,
 * which uses whatever adapter Moshi supplies for EventBannerDto.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EventBannerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventBannerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event_banner")

  /**
   * An empty array gives an empty list and is accepted; if any element fails to convert, the
   * exception ends the whole read.
   */
  private val listOfEventBannerDtoAdapter: JsonAdapter<List<EventBannerDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EventBannerDto::class.java), emptySet(), "eventBanner")

  /**
   * Capacity 41 is 21 + 19 + 1, the characters of "GeneratedJsonAdapter(EventBannerResponse)".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EventBannerResponse").append(')') }

  override fun fromJson(reader: JsonReader): EventBannerResponse {
    var eventBanner: List<EventBannerDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventBanner = listOfEventBannerDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventBanner", "event_banner", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventBannerResponse(
        eventBanner = eventBanner ?: throw Util.missingProperty("eventBanner", "event_banner",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventBannerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_banner")
    listOfEventBannerDtoAdapter.toJson(writer, value_.eventBanner)
    writer.endObject()
  }
}
