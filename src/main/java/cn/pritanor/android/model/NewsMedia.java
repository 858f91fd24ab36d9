/*
 * Gson-mapped media attachment of a news item, holding a URL, caption, stored thumbnail and
 * numeric media type, that can be sent between Android components as a Parcel.
 * getThumbnailForDisplay picks the image to show by media type, so callers do not branch on the
 * type themselves. The Parcel constructor and writeToParcel must keep the same field order.
 */
package cn.pritanor.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.pritanor.android.util.Utils;

import com.google.gson.annotations.SerializedName;

public class NewsMedia implements Parcelable {

    /**
     * The JSON keys come from the SerializedName strings, not the field names, so fields can be
     * renamed freely but the strings must match the server.
     */
    @SerializedName("url")
    private String mUrl;

    @SerializedName("caption")
    private String mCaption;

    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * Stays 0 when the JSON omits it, which falls to the default branch of getThumbnailForDisplay.
     */
    @SerializedName("media_type")
    private int mediaType;

    public NewsMedia() {
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        this.mCaption = caption;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * For type 3 it returns the URL, and for type 12 a URL derived from the video link. Any other
     * type gets the stored thumbnail, which may be null.
     */
    public String getThumbnailForDisplay() {
        switch (getMediaType()) {
            // image: the media itself is the thumbnail
            case 3:
                return getUrl();

            // YouTube video: derive the thumbnail from the video url
            case 12: {
                String thumbnail = Utils.getYoutubeThumbnailUrl(getUrl());
                // Maps a null or empty result to "", so this branch never returns null.
                return TextUtils.isEmpty(thumbnail) ? "" : thumbnail;
            }
            default:
                return getThumbnail();
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "NewsMedia{" +
                "mUrl='" + mUrl + '\'' +
                ", mCaption='" + mCaption + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", mediaType=" + mediaType +
                '}';
    }


    //-------------Parcelable stuff ----------------------------//

    protected NewsMedia(Parcel in) {
        // Reads url, caption, thumbnail and type in exactly the order writeToParcel writes them.
        mUrl = in.readString();
        mCaption = in.readString();
        thumbnail = in.readString();
        mediaType = in.readInt();
    }

    public static final Creator<NewsMedia> CREATOR = new Creator<NewsMedia>() {
        @Override
        public NewsMedia createFromParcel(Parcel in) {
            return new NewsMedia(in);
        }

        @Override
        public NewsMedia[] newArray(int size) {
            return new NewsMedia[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mCaption);
        dest.writeString(thumbnail);
        dest.writeInt(mediaType);
    }

    //-------------Parcelable stuff ----------------------------//
}
