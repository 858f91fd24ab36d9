/*
 * News item from the news API, parsed by Gson and passed between Android components as a
 * Parcelable. Its fields carry ids, text, a thumbnail and URL, picture and audio lists and a host
 * id, and the INews getters return them directly, with getCategoryId giving categoryid as parsed.
 * Within Java code, the only constructor is the private Parcel one, so new instances come through
 * CREATOR. writeToParcel and that constructor must list the fields in the same order.
 */
package cn.pritanor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class News implements INews {

    @SerializedName("id")
    private int mNewsId = 0;

    @SerializedName("categoryid")
    private int mCategoryId = 0;

    @SerializedName("title")
    private String mTitle = null;

    @SerializedName("content")
    private String mContent = null;

    @SerializedName("date")
    private String mDate = null;

    @SerializedName("time")
    private String mTime = null;

    @SerializedName("thumbnail")
    private String mThumbnail = null;

    @SerializedName("url")
    private String mUrl = null;

    @SerializedName("picture")
    private ArrayList<NewsMedia> mPictures = new ArrayList<>();

    @SerializedName("audio")
    private ArrayList<NewsMedia> mAudios = new ArrayList<>();

    @SerializedName("hostid")
    private int mHostId = 0;

    // Constructor for Parcel
    private News(Parcel in) {
        mNewsId = in.readInt();
        mCategoryId = in.readInt();
        mTitle = in.readString();
        mContent = in.readString();
        mDate = in.readString();
        mTime = in.readString();
        mThumbnail = in.readString();
        mUrl = in.readString();
        in.readTypedList(mPictures, NewsMedia.CREATOR);
        in.readTypedList(mAudios, NewsMedia.CREATOR);
        mHostId = in.readInt();
    }

    @Override
    public int getNewsId() {
        return mNewsId;
    }

    @Override
    public int getCategoryId() {
        return mCategoryId;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    @Override
    public String getDate() {
        return mDate;
    }

    @Override
    public String getTime() {
        return mTime;
    }

    @Override
    public String getThumbnail() {
        return mThumbnail;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public ArrayList<NewsMedia> getPictures() {
        return mPictures;
    }

    @Override
    public ArrayList<NewsMedia> getAudios() {
        return mAudios;
    }

    /**
     * The host id is not part of INews, so callers need the News type to read it.
     */
    public int getHostId() {
        return mHostId;
    }

    // The members below are the ones INews gained after this news-API model; they answer from
    // its own fields: version 1 is the news API in versioned category ids, and it has no article
    // column, programme or video.
    @Override
    public String getVersionedCategoryId() {
        // E.g. category id 3 gives "1_3".
        return "1_" + getCategoryId();
    }

    @Override
    public int getColumnType() {
        return 0;
    }

    @Override
    public String getDateForDisplay() {
        // Date and time joined by a space, e.g. "d" and "t" give "d t"; the two detail-time
        // methods below return the same text.
        return getDate() + " " + getTime();
    }

    @Override
    public String getProgramName() {
        return null;
    }

    @Override
    public ArrayList<NewsMedia> getVideos() {
        // A new empty list on each call; nothing added to it is kept.
        return new ArrayList<>();
    }

    @Override
    public boolean isNewsArticleType() {
        return true;
    }

    @Override
    public String getPublishTimeForNewsDetail() {
        return getDate() + " " + getTime();
    }

    @Override
    public String getUpdateTimeForNewsDetail() {
        return getDate() + " " + getTime();
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNewsId);
        dest.writeInt(mCategoryId);
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mDate);
        dest.writeString(mTime);
        dest.writeString(mThumbnail);
        dest.writeString(mUrl);
        dest.writeTypedList(mPictures);
        dest.writeTypedList(mAudios);
        // Written after the lists so the Parcel constructor reads it last; changing the order on
        // one side only would shift every later read.
        dest.writeInt(mHostId);
    }
}
