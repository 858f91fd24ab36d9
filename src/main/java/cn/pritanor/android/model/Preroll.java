/*
 * Describes a pre-roll advertisement, audio or video, that arrives as JSON through Gson and is
 * passed between Android components as a Parcelable. Fields are filled either by Gson or by the
 * private Parcel constructor, and only getters are public, so an instance is read-only once built.
 * writeToParcel and the Parcel constructor must handle the same eight fields in the same order,
 * because the parcel carries no field names.
 */
package cn.pritanor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Preroll implements Parcelable {
    public static final String TYPE_VIDEO = "VIDEO";
    public static final String TYPE_AUDIO = "AUDIO";
    public static final String EMPTY_AD_ID = "EMPTY_AD";
    @SerializedName("id")
    private String mAdId = null;
    @SerializedName("type")
    private String mType = null;
    @SerializedName("name")
    private String mName = null;
    /**
     * Stays false when 'show' is absent.
     */
    @SerializedName("show")
    private boolean mShow = false;
    @SerializedName("audio_ad_url")
    private String mAudioAdUrl = null;
    @SerializedName("video_ad_url")
    private String mVideoAdUrl = null;
    @SerializedName("popup_img")
    private String mPopupImageUrl = null;
    @SerializedName("popup_url")
    private String mPopupUrl = null;

    /**
     * Private, so other code can obtain an instance from a Parcel only through CREATOR.
     */
    private Preroll(Parcel in) {
        mAdId = in.readString();
        mType = in.readString();
        mName = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel; any
        // other nonzero value would read as false.
        mShow = in.readInt() == 1;
        mAudioAdUrl = in.readString();
        mVideoAdUrl = in.readString();
        mPopupImageUrl = in.readString();
        mPopupUrl = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android reads this static field to rebuild instances,
     * for example from Intent extras.
     */
    public static final Creator<Preroll> CREATOR = new Creator<Preroll>() {
        @Override
        public Preroll createFromParcel(Parcel in) {
            return new Preroll(in);
        }

        @Override
        public Preroll[] newArray(int size) {
            return new Preroll[size];
        }
    };

    public String getAdId() {
        return mAdId;
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public boolean isShow() {
        return mShow;
    }

    public String getAudioAdUrl() {
        return mAudioAdUrl;
    }

    public String getVideoAdUrl() {
        return mVideoAdUrl;
    }

    public String getPopupImageUrl() {
        return mPopupImageUrl;
    }

    public String getPopupUrl() {
        return mPopupUrl;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAdId);
        dest.writeString(mType);
        dest.writeString(mName);
        // Written as an int and mirrored by the readInt() == 1 check in the Parcel constructor.
        dest.writeInt(mShow ? 1 : 0);
        dest.writeString(mAudioAdUrl);
        dest.writeString(mVideoAdUrl);
        dest.writeString(mPopupImageUrl);
        dest.writeString(mPopupUrl);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PrerollType {
    }

}
