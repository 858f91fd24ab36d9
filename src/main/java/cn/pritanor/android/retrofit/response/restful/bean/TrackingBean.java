/*
 * Builds a tracking event that Gson turns into the snake_case keys below. Creating the Builder
 * fills the device-side values right away from shared singletons: advertising id, fixed device
 * type, IP, location, adjusted timestamp and app token. Chained setters then add the event's ids,
 * type and duration. build copies every builder field into a new bean through the private
 * constructor, and afterwards only setProgramId changes it. Any field left unset stays null.
 */
package cn.pritanor.android.retrofit.response.restful.bean;

import android.text.TextUtils;

import cn.pritanor.android.action.Application;
import cn.pritanor.android.manager.CheckingManager;
import cn.pritanor.android.manager.IPManager;
import cn.pritanor.android.manager.MyLocationManager;
import cn.pritanor.android.util.DateUtils;

import com.google.gson.annotations.SerializedName;

public class TrackingBean {

    @SerializedName("advertising_id")
    private String advertisingId;

    /**
     * Boxed types let an unset value stay null, and a default Gson leaves null fields out of the
     * JSON.
     */
    @SerializedName("channel")
    private Integer channelId;

    @SerializedName("content_id")
    private Integer contentId;

    @SerializedName("content_type")
    private Integer contentType;

    @SerializedName("device_type")
    private Integer deviceType;

    @SerializedName("duration")
    private Integer duration;

    @SerializedName("ip")
    private String ip;

    @SerializedName("lat")
    private Double latitude;

    @SerializedName("lng")
    private Double longitude;

    @SerializedName("media_type")
    private Integer mediaType;

    /**
     * Neither the Builder nor the private constructor sets these three section fields, so a bean
     * built here leaves them null.
     */
    @SerializedName("section_date")
    private String sectionDate;

    @SerializedName("section_display_end_time")
    private String displayEndTime;

    @SerializedName("section_display_start_time")
    private String displayStartTime;

    @SerializedName("program_id")
    private Integer programId;

    @SerializedName("token")
    private String token;

    @SerializedName("tracking_type")
    private Integer trackingType;

    @SerializedName("tracking_ts")
    private Long trackingTS;

    /**
     * The only mutator on a built bean; it sets or overrides programId after build.
     */
    public void setProgramId(Integer programId) {
        this.programId = programId;
    }

    public static class Builder {
        private String advertisingId;
        private Integer channelId;
        private Integer contentId;
        private Integer contentType;
        private Integer deviceType;
        private Integer duration;
        private String ip;
        private Double latitude;
        private Double longitude;
        private Integer mediaType;
        private Integer programId;
        private String token;
        private Integer trackingType;
        private Long trackingTS;

        /**
         * The singletons are read when the Builder is created, not at build. A Builder kept and
         * built later still carries the earlier location, IP and timestamp.
         */
        public Builder() {
            advertisingId = Application.getInstance().getGAID();
            // Every event gets device type 2.
            deviceType = 2;
            String ip = IPManager.getInstance().getIp();
            // A null or empty IP becomes "", so ip is never null and is always serialized.
            this.ip = TextUtils.isEmpty(ip) ? "" : ip;
            latitude = MyLocationManager.getInstance().getLatitudeForTracking();
            longitude = MyLocationManager.getInstance().getLongitudeForTracking();
            // The timestamp comes from DateUtils' server-adjusted clock rather than the raw device
            // time.
            trackingTS = DateUtils.getAdjustedTimeForServer();
            token = CheckingManager.getInstance().getAppToken();
        }

        /**
         * Each call makes a new bean from the current state, so one Builder can yield several
         * beans that share the same device-side values.
         */
        public TrackingBean build() {
            return new TrackingBean(this);
        }

        public Builder channelId(Integer channelId) {
            // Each setter stores its value and returns the same Builder so calls can chain, as in
            // new Builder().contentId(5).trackingType(1).build(); passing null clears the value.
            this.channelId = channelId;
            return this;
        }

        public Builder contentId(Integer contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder contentType(Integer contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder mediaType(Integer mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder programId(Integer programId) {
            this.programId = programId;
            return this;
        }

        public Builder trackingType(Integer trackingType) {
            this.trackingType = trackingType;
            return this;
        }
    }

    /**
     * Copies all fourteen builder fields one by one; a new field needs both a Builder field and a
     * line here, or it stays null.
     */
    private TrackingBean(Builder builder) {
        this.advertisingId = builder.advertisingId;
        this.channelId = builder.channelId;
        this.contentId = builder.contentId;
        this.contentType = builder.contentType;
        this.deviceType = builder.deviceType;
        this.duration = builder.duration;
        this.ip = builder.ip;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.mediaType = builder.mediaType;
        this.programId = builder.programId;
        this.token = builder.token;
        this.trackingType = builder.trackingType;
        this.trackingTS = builder.trackingTS;
    }
}
