/*
 * Converts between EventBannerDto and a JSON object with eight snake_case keys. fromJson reads the
 * object once, matches each key against a prebuilt name table and keeps the values in nullable
 * locals. It builds the DTO only after the object closes, so every key must be present and
 * non-null. toJson writes all eight keys back in that same fixed order. One String adapter and one
 * Int adapter, both taken from the Moshi instance at construction, convert the single values.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EventBannerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EventBannerDto>() {
  /**
   * The position of each name here is the number matched in fromJson's when branches, so
   * reordering or inserting a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_url", "banner_url",
      "event_banner_action", "event_name", "landing_url", "video_background_color",
      "video_background_image_url", "youtube_video_id")

  /**
   * This one adapter is shared by all seven string properties, not only adUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "eventBannerAction")

  /**
   * Capacity 36 is the exact length of "GeneratedJsonAdapter(EventBannerDto)": 21 + 14 + 1
   * characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EventBannerDto").append(')') }

  override fun fromJson(reader: JsonReader): EventBannerDto {
    // Each local starts null, so a null after the loop means the key never appeared; a repeated
    // key simply overwrites the earlier value.
    var adUrl: String? = null
    var bannerUrl: String? = null
    var eventBannerAction: Int? = null
    var eventName: String? = null
    var landingUrl: String? = null
    var videoBackgroundColor: String? = null
    var videoBackgroundImageUrl: String? = null
    var youtubeVideoId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching option or -1. For example,
      // {"ad_url":"x","extra":1} yields 0 and then -1. On -1 the name is still unread, so both
      // skipName and skipValue are needed to keep the reader aligned.
      when (reader.selectName(options)) {
        // A key that is present but holds a JSON null fails here, before any check for absent
        // keys.
        0 -> adUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adUrl", "ad_url",
            reader)
        1 -> bannerUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerUrl",
            "banner_url", reader)
        2 -> eventBannerAction = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventBannerAction", "event_banner_action", reader)
        3 -> eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName",
            "event_name", reader)
        4 -> landingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landingUrl",
            "landing_url", reader)
        5 -> videoBackgroundColor = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("videoBackgroundColor", "video_background_color", reader)
        6 -> videoBackgroundImageUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("videoBackgroundImageUrl", "video_background_image_url",
                reader)
        7 -> youtubeVideoId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("youtubeVideoId", "youtube_video_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked in parameter order, so when both ad_url and event_name are missing,
    // the error names adUrl.
    return EventBannerDto(
        adUrl = adUrl ?: throw Util.missingProperty("adUrl", "ad_url", reader),
        bannerUrl = bannerUrl ?: throw Util.missingProperty("bannerUrl", "banner_url", reader),
        eventBannerAction = eventBannerAction ?: throw Util.missingProperty("eventBannerAction",
            "event_banner_action", reader),
        eventName = eventName ?: throw Util.missingProperty("eventName", "event_name", reader),
        landingUrl = landingUrl ?: throw Util.missingProperty("landingUrl", "landing_url", reader),
        videoBackgroundColor = videoBackgroundColor ?:
            throw Util.missingProperty("videoBackgroundColor", "video_background_color", reader),
        videoBackgroundImageUrl = videoBackgroundImageUrl ?:
            throw Util.missingProperty("videoBackgroundImageUrl", "video_background_image_url",
                reader),
        youtubeVideoId = youtubeVideoId ?:
            throw Util.missingProperty("youtubeVideoId", "youtube_video_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventBannerDto?) {
    // A null DTO is refused before anything is written, so the writer is left untouched.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ad_url")
    stringAdapter.toJson(writer, value_.adUrl)
    writer.name("banner_url")
    stringAdapter.toJson(writer, value_.bannerUrl)
    writer.name("event_banner_action")
    intAdapter.toJson(writer, value_.eventBannerAction)
    writer.name("event_name")
    stringAdapter.toJson(writer, value_.eventName)
    writer.name("landing_url")
    stringAdapter.toJson(writer, value_.landingUrl)
    writer.name("video_background_color")
    stringAdapter.toJson(writer, value_.videoBackgroundColor)
    writer.name("video_background_image_url")
    stringAdapter.toJson(writer, value_.videoBackgroundImageUrl)
    writer.name("youtube_video_id")
    stringAdapter.toJson(writer, value_.youtubeVideoId)
    writer.endObject()
  }
}
