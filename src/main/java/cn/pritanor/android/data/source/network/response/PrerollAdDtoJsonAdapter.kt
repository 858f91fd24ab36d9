/*
 * Reads and writes PrerollAdDto as a flat JSON object with ten snake_case keys. fromJson walks the
 * object once, matching each key against options and routing its value to one of three adapters
 * built from the Moshi instance at construction. A shared string adapter serves the eight text
 * fields, a primitive int adapter serves ad_type and a nullable int adapter serves deep_link_type.
 * Required keys are checked only after endObject, so the DTO is built in a single constructor
 * call. toJson writes all ten keys back in the same order as options.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrerollAdDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrerollAdDto>() {
    /**
     * The position of each name here is the number its branch uses in fromJson's when, so ad_name
     * is 0 and deep_link_type is 9; inserting or reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "ad_name",
            "ad_type",
            "audio_url",
            "banner_url",
            "click_tracking_url",
            "impression_tracking_url",
            "landing_url",
            "vast_url",
            "video_url",
            "deep_link_type",
        )

    /**
     * One adapter serves all eight string fields; the name adName only labels Moshi's lookup
     * errors and does not tie the adapter to that field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "adName",
        )

    /**
     * Int::class.java is the primitive int type, whose Moshi adapter reads with nextInt, so a
     * value such as 3.5 or one beyond the int range fails in the reader.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "adType",
        )

    /**
     * javaObjectType asks for the boxed Integer adapter, which returns null for a JSON null
     * instead of failing; this is what makes deep_link_type optional.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "deepLinkType",
        )

    /**
     * The capacity 34 matches the result length: 21 characters for GeneratedJsonAdapter(, 12 for
     * PrerollAdDto and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("PrerollAdDto").append(')') }

    /**
     * Each local starts null to mean not yet seen; keys may arrive in any order, and a repeated
     * key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): PrerollAdDto {
        var adName: String? = null
        var adType: Int? = null
        var audioUrl: String? = null
        var bannerUrl: String? = null
        var clickTrackingUrl: String? = null
        var impressionTrackingUrl: String? = null
        var landingUrl: String? = null
        var vastUrl: String? = null
        var videoUrl: String? = null
        var deepLinkType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    adName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "adName",
                                "ad_name",
                                reader,
                            )
                }
                1 -> {
                    adType =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "adType",
                                "ad_type",
                                reader,
                            )
                }
                2 -> {
                    audioUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "audioUrl",
                                "audio_url",
                                reader,
                            )
                }
                3 -> {
                    bannerUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "bannerUrl",
                                "banner_url",
                                reader,
                            )
                }
                4 -> {
                    clickTrackingUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "clickTrackingUrl",
                                "click_tracking_url",
                                reader,
                            )
                }
                5 -> {
                    impressionTrackingUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "impressionTrackingUrl",
                                "impression_tracking_url",
                                reader,
                            )
                }
                6 -> {
                    landingUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "landingUrl",
                                "landing_url",
                                reader,
                            )
                }
                7 -> {
                    vastUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "vastUrl",
                                "vast_url",
                                reader,
                            )
                }
                8 -> {
                    videoUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "videoUrl",
                                "video_url",
                                reader,
                            )
                }
                // deep_link_type is the only optional key: an explicit null and an absent key both
                // leave deepLinkType null, and neither throws.
                9 -> deepLinkType = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has to come first; skipValue then drops the entire value, nested
                    // structures included, keeping the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so for {"ad_name": "x"} the error names adType, the
        // first missing required property, even though eight keys are absent.
        return PrerollAdDto(
            adName = adName ?: throw Util.missingProperty("adName", "ad_name", reader),
            adType = adType ?: throw Util.missingProperty("adType", "ad_type", reader),
            audioUrl = audioUrl ?: throw Util.missingProperty("audioUrl", "audio_url", reader),
            bannerUrl = bannerUrl ?: throw Util.missingProperty("bannerUrl", "banner_url", reader),
            clickTrackingUrl = clickTrackingUrl ?: throw Util.missingProperty("clickTrackingUrl", "click_tracking_url", reader),
            impressionTrackingUrl = impressionTrackingUrl ?: throw Util.missingProperty("impressionTrackingUrl", "impression_tracking_url", reader),
            landingUrl = landingUrl ?: throw Util.missingProperty("landingUrl", "landing_url", reader),
            vastUrl = vastUrl ?: throw Util.missingProperty("vastUrl", "vast_url", reader),
            videoUrl = videoUrl ?: throw Util.missingProperty("videoUrl", "video_url", reader),
            deepLinkType = deepLinkType,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PrerollAdDto?,
    ) {
        // Nulls are expected to be handled by a nullSafe() wrapper before this method is reached,
        // so a null here throws instead of writing anything.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ad_name")
        stringAdapter.toJson(writer, value_.adName)
        writer.name("ad_type")
        intAdapter.toJson(writer, value_.adType)
        writer.name("audio_url")
        stringAdapter.toJson(writer, value_.audioUrl)
        writer.name("banner_url")
        stringAdapter.toJson(writer, value_.bannerUrl)
        writer.name("click_tracking_url")
        stringAdapter.toJson(writer, value_.clickTrackingUrl)
        writer.name("impression_tracking_url")
        stringAdapter.toJson(writer, value_.impressionTrackingUrl)
        writer.name("landing_url")
        stringAdapter.toJson(writer, value_.landingUrl)
        writer.name("vast_url")
        stringAdapter.toJson(writer, value_.vastUrl)
        writer.name("video_url")
        stringAdapter.toJson(writer, value_.videoUrl)
        writer.name("deep_link_type")
        // A null deepLinkType goes out as a JSON null; with a JsonWriter whose serializeNulls is
        // off, the deep_link_type name is dropped along with it.
        nullableIntAdapter.toJson(writer, value_.deepLinkType)
        writer.endObject()
    }
}
