/*
 * Holds one tracking event as a Moshi-serializable record, with each property mapped to a
 * snake_case JSON key. Device type, token, tracking type and timestamp are required. Every other
 * field is nullable or defaults to an empty string. The nested Type enum ties each kind of event
 * to an integer code. Its companion hands a code-to-constant map to EnumConverter. The class
 * implements the sealed TrackingEntityConvertible interface.
 */
package cn.pritanor.android.data.model

import cn.pritanor.android.common.EnumConverter
import cn.pritanor.android.common.Valued
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at compile time. Non-null properties without defaults (deviceType,
 * token, trackingType, trackingTs) must be present when parsing, or reading the JSON fails.
 */
@JsonClass(generateAdapter = true)
data class Tracking(
    /**  設備唯一辨識碼 */
    @Json(name = "advertising_id")
    val advertisingId: String? = null,
    @Json(name = "channel")
    var channelId: Int? = null,
    @Json(name = "content_id")
    var contentId: Int? = null,
    /** 内容種類 */
    @Json(name = "content_type")
    var contentType: Int? = null,
    /**  設備種類 */
    @Json(name = "device_type")
    val deviceType: DeviceType,
    /** 追蹤時間 */
    @Json(name = "duration")
    var duration: Int? = null,
    @Json(name = "ip")
    val ip: String = "",
    /** 使用者緯度 */
    @Json(name = "lat")
    val latitude: Double? = null,
    /** 使用者經度 */
    @Json(name = "lng")
    val longitude: Double? = null,
    /** 媒體種類 */
    @Json(name = "media_type")
    var mediaType: MediaType? = null,
    @Json(name = "program_id")
    var programId: Int? = null,
    /** 節目開始播放日期 */
    @Json(name = "section_date")
    var sectionDate: String? = null,
    /** 節目播放結束時間 */
    @Json(name = "section_display_end_time")
    var sectionDisplayEndTime: String? = null,
    /** 節目開始播放時間 */
    @Json(name = "section_display_start_time")
    var sectionDisplayStartTime: String? = null,
    @Json(name = "token")
    val token: String,
    /** 監測種類 */
    @Json(name = "tracking_type")
    val trackingType: Type,
    /** 追蹤的時間點 */
    @Json(name = "tracking_ts")
    val trackingTs: Long
) : TrackingEntityConvertible {
    /**
     * The hundreds digit groups the event family: 1xx is live or interactive, 2xx archive, 3xx
     * content viewed and 4xx tag click. Each WITHOUT_SYNC_TIME variant is its base code plus 10,
     * so LIVE_START 100 pairs with 110.
     */
    enum class Type(override val value: Int) : Valued<Int> {
        NONE(0),
        LIVE_START(100),
        LIVE_START_WITHOUT_SYNC_TIME(110),
        LIVE_TRANSACTION(101),
        LIVE_TRANSACTION_WITHOUT_SYNC_TIME(111),
        INTERACTIVE_PLAYER_START(102),
        INTERACTIVE_PLAYER_START_WITHOUT_SYNC_TIME(112),
        INTERACTIVE_PLAYER_TRANSACTION(103),
        INTERACTIVE_PLAYER_TRANSACTION_WITHOUT_SYNC_TIME(113),
        ARCHIVE_HD_START(200),
        ARCHIVE_HD_START_WITHOUT_SYNC_TIME(210),
        ARCHIVE_SD_START(201),
        ARCHIVE_SD_START_WITHOUT_SYNC_TIME(211),
        ARCHIVE_TRANSACTION(202),
        ARCHIVE_TRANSACTION_WITHOUT_SYNC_TIME(212),
        CONTENT_VIEWED(300),
        CONTENT_VIEWED_WITHOUT_SYNC_TIME(310),
        TAG_CLICK_THROUGH(400),
        TAG_CLICK_THROUGH_WITHOUT_SYNC_TIME(410);

        /**
         * All 19 codes are distinct, so associateBy keeps every constant and the map has 19
         * entries.
         */
        companion object : EnumConverter<Int, Type>(values().associateBy { it.value })
    }
}
