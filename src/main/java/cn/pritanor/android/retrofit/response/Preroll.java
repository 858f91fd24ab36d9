/*
 * Describes one pre-roll ad that Gson fills from JSON keys and that can be passed between
 * components as a Parcelable. It holds a type code from the PrerollType constants alongside audio,
 * video, VAST, banner, landing and tracking URLs. writeToParcel and the private Parcel constructor
 * must move the same fields in the same order, because a Parcel is read back by position, not by
 * name.
 */
package cn.pritanor.android.retrofit.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Preroll implements Parcelable {

    public static final int TYPE_NULL = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VAST = 3;

    public static final String EMPTY_AD_ID = "EMPTY_AD";
    /**
     * ad_type : 0
     * ad_name : {adName}
     * audio_url : {audioAdUrl}
     * video_url : {videoAdUrl}
     * banner_url : {bannerUrl)
     * click_tracking_url : {clickTrackingUrl}
     * impression_tracking_url : {impressionTrackingUrl}
     * landing_url : {landingUrl}
     * vast_url : {vastAdUrl}
     */

    @SerializedName("ad_type")
    private int mType;
    @SerializedName("ad_name")
    private String mName;
    @SerializedName("audio_url")
    private String mAudioAdUrl;
    @SerializedName("video_url")
    private String mVideoAdUrl;
    /**
     * banner_url is exposed through getPopupImageUrl and setPopupImageUrl; there is no
     * getBannerUrl.
     */
    @SerializedName("banner_url")
    private String mBannerUrl;
    @SerializedName("click_tracking_url")
    private String mClickTrackingUrl;
    @SerializedName("impression_tracking_url")
    private String mImpressionTrackingUrl;
    @SerializedName("landing_url")
    private String mLandingUrl;
    @SerializedName("vast_url")
    private String mVastUrl;

    public String getAudioAdUrl() {
        return mAudioAdUrl;
    }

    public String getClickTrackingUrl() {
        return mClickTrackingUrl;
    }

    public String getImpressionTrackingUrl() {
        return mImpressionTrackingUrl;
    }

    public String getLandingUrl() {
        return mLandingUrl;
    }

    public String getName() {
        return mName;
    }

    public String getPopupImageUrl() {
        return mBannerUrl;
    }

    public int getType() {
        return mType;
    }

    public String getVastAdUrl() {
        return mVastUrl;
    }

    public String getVideoAdUrl() {
        return mVideoAdUrl;
    }

    /**
     * Parameters share the field names, so the this. prefix is what assigns the field; without it
     * the parameter would be assigned to itself and the field left unchanged.
     */
    public void setAudioAdUrl(String mAudioAdUrl) {
        this.mAudioAdUrl = mAudioAdUrl;
    }

    public void setClickTrackingUrl(String mClickTrackingUrl) {
        this.mClickTrackingUrl = mClickTrackingUrl;
    }

    public void setImpressionTrackingUrl(String mImpressionTrackingUrl) {
        this.mImpressionTrackingUrl = mImpressionTrackingUrl;
    }

    public void setLandingUrl(String mLandingUrl) {
        this.mLandingUrl = mLandingUrl;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setPopupImageUrl(String mBannerUrl) {
        this.mBannerUrl = mBannerUrl;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public void setVastAdUrl(String mVastUrl) {
        this.mVastUrl = mVastUrl;
    }

    public void setVideoAdUrl(String mVideoAdUrl) {
        this.mVideoAdUrl = mVideoAdUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the CONTENTS_FILE_DESCRIPTOR flag is not set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is type, name, audio, video, banner, click tracking, impression tracking,
        // landing, VAST; any added field must go into both this method and the Parcel constructor
        // at the same position.
        parcel.writeInt(this.mType);
        parcel.writeString(this.mName);
        parcel.writeString(this.mAudioAdUrl);
        parcel.writeString(this.mVideoAdUrl);
        parcel.writeString(this.mBannerUrl);
        parcel.writeString(this.mClickTrackingUrl);
        parcel.writeString(this.mImpressionTrackingUrl);
        parcel.writeString(this.mLandingUrl);
        parcel.writeString(this.mVastUrl);
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling, for example when
     * PrerollAd calls readParcelable.
     */
    public static final Creator<Preroll> CREATOR = new Creator<Preroll>() {
        public Preroll createFromParcel(Parcel parcel) {
            return new Preroll(parcel);
        }

        public Preroll[] newArray(int i) {
            return new Preroll[i];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a null string that was written
     * comes back as null from readString.
     */
    private Preroll(Parcel parcel) {
        this.mType = parcel.readInt();
        this.mName = parcel.readString();
        this.mAudioAdUrl = parcel.readString();
        this.mVideoAdUrl = parcel.readString();
        this.mBannerUrl = parcel.readString();
        this.mClickTrackingUrl = parcel.readString();
        this.mImpressionTrackingUrl = parcel.readString();
        this.mLandingUrl = parcel.readString();
        this.mVastUrl = parcel.readString();
    }

    /**
     * Source-retention annotation listing the ad_type values; a JSON type outside 0 to 3 is still
     * stored as it is.
     */
    @IntDef({TYPE_NULL, TYPE_AUDIO, TYPE_VIDEO, TYPE_VAST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrerollType {
    }
}
