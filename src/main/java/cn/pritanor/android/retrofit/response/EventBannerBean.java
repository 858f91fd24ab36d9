/*
 * Gson model for one event banner, holding image and link URLs, an event name, an integer action
 * code and YouTube video details. The action code's expected values are the TYPE_ constants, which
 * the EventBannerType annotation lists for compile-time checks.
 */
package cn.pritanor.android.retrofit.response;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventBannerBean {
    /**
     * The three action codes; nothing in this class rejects other integers read from JSON.
     */
    public static final int TYPE_NO_ACTION = 0;
    public static final int TYPE_BROWSER = 1;
    public static final int TYPE_YOUTUBE_VIDEO = 2;

    @SerializedName("ad_url")
    private String mAdUrl;
    @SerializedName("banner_url")
    private String mBannerUrl;
    /**
     * Holds 0, which is TYPE_NO_ACTION, when the JSON has no event_banner_action key.
     */
    @SerializedName("event_banner_action")
    private int mEventBannerAction;
    @SerializedName("event_name")
    private String mEventName;
    @SerializedName("landing_url")
    private String mLandingUrl;
    @SerializedName("video_background_image_url")
    private String mVideoBackgroundImageUrl;
    /**
     * Kept as the raw JSON string; no colour parsing happens in this class.
     */
    @SerializedName("video_background_color")
    private String mVideoBackgroundColor;
    @SerializedName("youtube_video_id")
    private String mYoutubeVideoId;

    public String getAdUrl() {
        return mAdUrl;
    }

    public void setAdUrl(String adUrl) {
        this.mAdUrl = adUrl;
    }

    public String getBannerUrl() {
        return mBannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.mBannerUrl = bannerUrl;
    }

    public int getEventBannerAction() {
        return mEventBannerAction;
    }

    public void setEventBannerAction(int eventBannerAction) {
        this.mEventBannerAction = eventBannerAction;
    }

    /**
     * Pairs with setEventName; the two names differ by the m prefix.
     */
    public String getmEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        this.mEventName = eventName;
    }

    public String getLandingUrl() {
        return mLandingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.mLandingUrl = landingUrl;
    }

    public String getVideoBackgroundImageUrl() {
        return mVideoBackgroundImageUrl;
    }

    public void setVideoBackgroundImageUrl(String videoBackgroundImageUrl) {
        this.mVideoBackgroundImageUrl = videoBackgroundImageUrl;
    }

    /**
     * Pairs with setmVideoBackgroundColor; both keep the m prefix.
     */
    public String getmVideoBackgroundColor() {
        return mVideoBackgroundColor;
    }

    public void setmVideoBackgroundColor(String videoBackgroundColor) {
        this.mVideoBackgroundColor = videoBackgroundColor;
    }

    /**
     * Pairs with setYoutubeVideoId, whose name has no m prefix.
     */
    public String getmYoutubeVideoId() {
        return mYoutubeVideoId;
    }

    public void setYoutubeVideoId(String youtubeVideoId) {
        this.mYoutubeVideoId = youtubeVideoId;
    }

    /**
     * Source retention means lint can flag values outside these three, but nothing of the
     * annotation exists at runtime.
     */
    @IntDef({TYPE_NO_ACTION, TYPE_BROWSER, TYPE_YOUTUBE_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventBannerType {
    }
}
