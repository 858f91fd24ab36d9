/*
 * Converts Tracking values to and from JSON objects with snake_case keys through Moshi. fromJson
 * matches each key against the options table and hands the value to a per-type adapter. It also
 * records in a bit mask which properties with constructor defaults were seen. If any of those is
 * absent, the object is built through Kotlin's default-argument constructor, found by reflection
 * once and then cached. toJson writes all seventeen keys in a fixed order.
 */
package cn.pritanor.android.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrackingJsonAdapter(moshi: Moshi) : JsonAdapter<Tracking>() {
    /**
     * Key order fixes the index that selectName returns, so the when branches in fromJson depend
     * on it: index 0 is advertising_id and 16 is tracking_ts. Inserting or reordering a key means
     * renumbering those branches and their mask bits.
     */
    private val options = JsonReader.Options.of(
            "advertising_id", "channel", "content_id", "content_type",
            "device_type", "duration", "ip", "lat", "lng", "media_type",
            "program_id", "section_date", "section_display_end_time", "section_display_start_time",
            "token", "tracking_type", "tracking_ts")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "advertisingId")
    /**
     * Shared by the five Int properties channel, content_id, content_type, duration and
     * program_id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "channelId")
    private val deviceTypeAdapter: JsonAdapter<DeviceType> = moshi.adapter(DeviceType::class.java,
            emptySet(), "deviceType")
    /**
     * Used for ip and token, which are non-null; on a JSON null fromJson turns the null result
     * into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "ip")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "latitude")
    private val nullableMediaTypeAdapter: JsonAdapter<MediaType?> = moshi.adapter(MediaType::class.java,
            emptySet(), "mediaType")
    private val typeAdapter: JsonAdapter<Tracking.Type> = moshi.adapter(Tracking.Type::class.java, emptySet(),
            "trackingType")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "trackingTs")

    @Volatile
    private var constructorRef: Constructor<Tracking>? = null

    override fun fromJson(reader: JsonReader): Tracking {
        // Starts with every bit set. Each branch for a property with a default clears bit n for
        // key index n, and any bit left set tells the default-argument constructor to use that
        // default. Indices 4, 14, 15 and 16 never clear a bit because those properties are
        // required.
        var constructorMaskNum = -1
        // Every holder starts null so that an absent key can be told apart after the loop.
        var advertisingId: String? = null
        var channelId: Int? = null
        var contentId: Int? = null
        var contentType: Int? = null
        var deviceType: DeviceType? = null
        var duration: Int? = null
        var ip: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var mediaType: MediaType? = null
        var programId: Int? = null
        var sectionDate: String? = null
        var sectionDisplayEndTime: String? = null
        var sectionDisplayStartTime: String? = null
        var token: String? = null
        var trackingType: Tracking.Type? = null
        var trackingTs: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the property ends up null
                    // rather than taking its default.
                    advertisingId = nullableStringAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 1.inv()
                }
                1 -> {
                    channelId = nullableIntAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 2.inv()
                }
                2 -> {
                    contentId = nullableIntAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 4.inv()
                }
                3 -> {
                    contentType = nullableIntAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 8.inv()
                }
                4 -> {
                    // A JSON null fails here with unexpectedNull, while an absent key fails after
                    // the loop with missingProperty.
                    deviceType = deviceTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceType", "device_type", reader)
                }
                5 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 32.inv()
                }
                6 -> {
                    // ip is non-null but has a default, so unlike token it clears a mask bit.
                    ip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip", reader)
                    constructorMaskNum = constructorMaskNum and 64.inv()
                }
                7 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 128.inv()
                }
                8 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 256.inv()
                }
                9 -> {
                    mediaType = nullableMediaTypeAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 512.inv()
                }
                10 -> {
                    programId = nullableIntAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 1024.inv()
                }
                11 -> {
                    sectionDate = nullableStringAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 2048.inv()
                }
                12 -> {
                    sectionDisplayEndTime = nullableStringAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 4096.inv()
                }
                13 -> {
                    sectionDisplayStartTime = nullableStringAdapter.fromJson(reader)
                    constructorMaskNum = constructorMaskNum and 8192.inv()
                }
                14 -> {
                    token = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("token", "token", reader)
                }
                15 -> {
                    trackingType = typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("trackingType", "tracking_type", reader)
                }
                16 -> {
                    trackingTs = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("trackingTs", "tracking_ts", reader)
                }
            }
        }
        reader.endObject()
        // Every optional property was present, so no defaults are needed.
        if (constructorMaskNum == -16368) {
            // -16368 is -1 minus 16367, the sum of bits 0-3 and 5-13, so all thirteen defaulted
            // properties were seen. ip was therefore read and is non-null, so the cast holds, and
            // the four required properties are still checked with missingProperty.
            return Tracking(advertisingId, channelId, contentId, contentType,
                    deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
                    duration, ip as String, latitude, longitude, mediaType, programId, sectionDate,
                    sectionDisplayEndTime, sectionDisplayStartTime,
                    token ?: throw Util.missingProperty("token", "token", reader),
                    trackingType ?: throw Util.missingProperty("trackingType", "tracking_type", reader),
                    trackingTs ?: throw Util.missingProperty("trackingTs", "tracking_ts", reader))
        }
        // Read the volatile field once into a local so the null check and the call use the same
        // reference.
        var localConstructorRef = constructorRef
        if (localConstructorRef == null) {
            // The parameter list mirrors Tracking's primary constructor, followed by the Int mask
            // and the marker type that Kotlin appends to constructors with default arguments. Any
            // change to Tracking's properties must update this list and the argument list below in
            // the same order.
            localConstructorRef = Tracking::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    DeviceType::class.java, Int::class.javaObjectType, String::class.java,
                    Double::class.javaObjectType, Double::class.javaObjectType, MediaType::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Tracking.Type::class.java, Long::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        // Arguments whose bit is still set, such as a null ip from an absent key, are replaced by
        // defaults inside the constructor, and the trailing null fills the marker slot. Example:
        // if only lat is missing, bit 7 stays set and the mask is -16368 + 128 = -16240.
        return localConstructorRef.newInstance(
                advertisingId, channelId, contentId,
                contentType, deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
                duration, ip, latitude, longitude, mediaType, programId,
                sectionDate, sectionDisplayEndTime, sectionDisplayStartTime,
                token ?: throw Util.missingProperty("token", "token", reader),
                trackingType ?: throw Util.missingProperty("trackingType", "tracking_type", reader),
                trackingTs ?: throw Util.missingProperty("trackingTs", "tracking_ts", reader),
                constructorMaskNum, null
        )
    }

    override fun toJson(writer: JsonWriter, value: Tracking?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys follow the options order. Nullable values go through their adapters as JSON null,
        // and whether such a key then appears depends on the writer's serializeNulls setting.
        writer.name("advertising_id")
        nullableStringAdapter.toJson(writer, value.advertisingId)
        writer.name("channel")
        nullableIntAdapter.toJson(writer, value.channelId)
        writer.name("content_id")
        nullableIntAdapter.toJson(writer, value.contentId)
        writer.name("content_type")
        nullableIntAdapter.toJson(writer, value.contentType)
        writer.name("device_type")
        deviceTypeAdapter.toJson(writer, value.deviceType)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value.duration)
        writer.name("ip")
        stringAdapter.toJson(writer, value.ip)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("lng")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("media_type")
        nullableMediaTypeAdapter.toJson(writer, value.mediaType)
        writer.name("program_id")
        nullableIntAdapter.toJson(writer, value.programId)
        writer.name("section_date")
        nullableStringAdapter.toJson(writer, value.sectionDate)
        writer.name("section_display_end_time")
        nullableStringAdapter.toJson(writer, value.sectionDisplayEndTime)
        writer.name("section_display_start_time")
        nullableStringAdapter.toJson(writer, value.sectionDisplayStartTime)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("tracking_type")
        typeAdapter.toJson(writer, value.trackingType)
        writer.name("tracking_ts")
        longAdapter.toJson(writer, value.trackingTs)
        writer.endObject()
    }

    override fun toString(): String {
        // Builds the fixed 30-character label in a builder of that capacity.
        return "GeneratedJsonAdapter(Tracking)".length
                .let { StringBuilder(30) }
                .append("GeneratedJsonAdapter").append('(').append("Tracking").append(')')
                .toString()
    }
}
