/*
 * Converts JSON objects to and from AppConfigResponse with Moshi's streaming reader and writer.
 * Reading walks the object key by key and matches each key against a fixed option list. Each value
 * is decoded by one of four shared adapters into a nullable local, and the response is built only
 * after the whole object is consumed, failing on any null or absent key. Writing emits all twelve
 * keys in one fixed order under the same JSON names, so written output reads back into an equal
 * object.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppConfigResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppConfigResponse>() {
  /**
   * The position of each name is the index selectName returns, so this order must match the
   * numbered branches in fromJson; for example "version" is index 2 and feeds latestVersion.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("min_api_level",
      "min_version", "version", "app_store_url", "channel_refresh_interval", "audio_ad_interval",
      "event_banner_scroll_interval", "live_tracking_interval", "interactive_tracking_interval",
      "interactive_banner_enabled", "preroll_cache_size", "interstitial_action_count")

  /**
   * This one Int adapter serves all seven Int fields, just as the String adapter serves the three
   * String fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "minApiLevel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "minVersion")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "interactiveBannerEnabled")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "prerollCacheSize")

  /**
   * The capacity 39 is the exact result length: 21 characters for the prefix and opening
   * parenthesis, 17 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AppConfigResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AppConfigResponse {
    // Every local starts as null so a key that never appeared can be told apart at build time,
    // after the loop.
    var minApiLevel: Int? = null
    var minVersion: String? = null
    var latestVersion: String? = null
    var appStoreUrl: String? = null
    var channelRefreshInterval: Int? = null
    var audioAdInterval: Int? = null
    var eventBannerScrollInterval: Int? = null
    var liveTrackingInterval: Int? = null
    var interactiveTrackingInterval: Int? = null
    var interactiveBannerEnabled: Boolean? = null
    var prerollCacheSize: Long? = null
    var interstitialActionCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of a known name, or -1 for any other; a key that appears twice
      // is decoded twice and the later value wins.
      when (reader.selectName(options)) {
        // An explicit JSON null for a present key fails at once, naming both the Kotlin property
        // and the JSON key.
        0 -> minApiLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minApiLevel",
            "min_api_level", reader)
        1 -> minVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minVersion",
            "min_version", reader)
        2 -> latestVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latestVersion",
            "version", reader)
        3 -> appStoreUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appStoreUrl",
            "app_store_url", reader)
        4 -> channelRefreshInterval = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("channelRefreshInterval", "channel_refresh_interval",
            reader)
        5 -> audioAdInterval = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("audioAdInterval", "audio_ad_interval", reader)
        6 -> eventBannerScrollInterval = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("eventBannerScrollInterval",
            "event_banner_scroll_interval",
            reader)
        7 -> liveTrackingInterval = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("liveTrackingInterval",
            "live_tracking_interval", reader)
        8 -> interactiveTrackingInterval = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("interactiveTrackingInterval",
                "interactive_tracking_interval", reader)
        9 -> interactiveBannerEnabled = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("interactiveBannerEnabled",
                "interactive_banner_enabled", reader)
        // Only this field is read as a Long, so values beyond Int range are accepted here but not
        // in the Int fields.
        10 -> prerollCacheSize = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("prerollCacheSize", "preroll_cache_size",
                reader)
        11 -> interstitialActionCount = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("interstitialActionCount",
                "interstitial_action_count", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the loop would next call selectName
          // while the reader sits on a value.
          reader.skipValue()
        }
      }
    }
    // The object is closed before the presence checks below, so the whole input is consumed before
    // a missing key is reported.
    reader.endObject()
    // An absent key surfaces here: an object lacking "version" fails on latestVersion even when
    // every other key is present.
    return AppConfigResponse(
        minApiLevel = minApiLevel ?: throw Util.missingProperty("minApiLevel",
            "min_api_level", reader),
        minVersion = minVersion ?: throw Util.missingProperty("minVersion", "min_version",
            reader),
        latestVersion = latestVersion ?: throw Util.missingProperty("latestVersion",
            "version", reader),
        appStoreUrl = appStoreUrl ?: throw Util.missingProperty("appStoreUrl",
            "app_store_url", reader),
        channelRefreshInterval = channelRefreshInterval ?:
            throw Util.missingProperty("channelRefreshInterval",
            "channel_refresh_interval", reader),
        audioAdInterval = audioAdInterval ?: throw Util.missingProperty("audioAdInterval",
            "audio_ad_interval", reader),
        eventBannerScrollInterval = eventBannerScrollInterval ?:
            throw Util.missingProperty("eventBannerScrollInterval",
            "event_banner_scroll_interval", reader),
        liveTrackingInterval = liveTrackingInterval ?:
            throw Util.missingProperty("liveTrackingInterval",
            "live_tracking_interval", reader),
        interactiveTrackingInterval = interactiveTrackingInterval ?:
            throw Util.missingProperty("interactiveTrackingInterval",
                "interactive_tracking_interval", reader),
        interactiveBannerEnabled = interactiveBannerEnabled ?:
            throw Util.missingProperty("interactiveBannerEnabled",
                "interactive_banner_enabled", reader),
        prerollCacheSize = prerollCacheSize ?: throw Util.missingProperty("prerollCacheSize",
            "preroll_cache_size", reader),
        interstitialActionCount = interstitialActionCount ?:
            throw Util.missingProperty("interstitialActionCount",
                "interstitial_action_count", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppConfigResponse?) {
    // Null cannot be written as this type; callers that may hold null must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written under the same names fromJson expects, with latestVersion under "version".
    writer.name("min_api_level")
    intAdapter.toJson(writer, value_.minApiLevel)
    writer.name("min_version")
    stringAdapter.toJson(writer, value_.minVersion)
    writer.name("version")
    stringAdapter.toJson(writer, value_.latestVersion)
    writer.name("app_store_url")
    stringAdapter.toJson(writer, value_.appStoreUrl)
    writer.name("channel_refresh_interval")
    intAdapter.toJson(writer, value_.channelRefreshInterval)
    writer.name("audio_ad_interval")
    intAdapter.toJson(writer, value_.audioAdInterval)
    writer.name("event_banner_scroll_interval")
    intAdapter.toJson(writer, value_.eventBannerScrollInterval)
    writer.name("live_tracking_interval")
    intAdapter.toJson(writer, value_.liveTrackingInterval)
    writer.name("interactive_tracking_interval")
    intAdapter.toJson(writer, value_.interactiveTrackingInterval)
    writer.name("interactive_banner_enabled")
    booleanAdapter.toJson(writer, value_.interactiveBannerEnabled)
    writer.name("preroll_cache_size")
    longAdapter.toJson(writer, value_.prerollCacheSize)
    writer.name("interstitial_action_count")
    intAdapter.toJson(writer, value_.interstitialActionCount)
    writer.endObject()
  }
}
