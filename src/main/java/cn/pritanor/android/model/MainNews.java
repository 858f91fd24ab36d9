/*
 * News item parsed from the main-page JSON and passed between Android components as a Parcelable.
 * Gson fills the annotated fields, and the no-arg constructor sets the numbers to 0 and the text
 * to null; the picture and audio lists stay null when absent. The INews getters read those fields,
 * taking the category id from category_group_id rather than the original category id.
 * writeToParcel and the Parcel constructor must keep the same field order, since a Parcel has no
 * keys.
 */
package cn.pritanor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainNews implements INews {

    @SerializedName("item_id")
    private int mNewsId;

    @SerializedName("category_group_id")
    private int mCategoryGroupId;

    @SerializedName("original_categoryid")
    private int mOriginalCategoryId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("content")
    private String mContent;

    @SerializedName("date")
    private String mDate;

    @SerializedName("time")
    private String mTime;

    @SerializedName("thumbnail")
    private String mThumbnail;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("picture")
    private ArrayList<NewsMedia> mPictures;

    @SerializedName("audio")
    private ArrayList<NewsMedia> mAudios;

    public MainNews() {
        mNewsId = 0;
        mCategoryGroupId = 0;
        mOriginalCategoryId = 0;
        mTitle = null;
        mContent = null;
        mDate = null;
        mTime = null;
        mThumbnail = null;
        mUrl = null;
    }

    /**
     * Reads in exactly the order writeToParcel writes: three ints, six strings, then the two media
     * lists; a list written as null comes back null.
     */
    protected MainNews(Parcel in) {
        mNewsId = in.readInt();
        mCategoryGroupId = in.readInt();
        mOriginalCategoryId = in.readInt();
        mTitle = in.readString();
        mContent = in.readString();
        mDate = in.readString();
        mTime = in.readString();
        mThumbnail = in.readString();
        mUrl = in.readString();
        mPictures = in.createTypedArrayList(NewsMedia.CREATOR);
        mAudios = in.createTypedArrayList(NewsMedia.CREATOR);
    }

    // Methods from INews
    @Override
    public int getNewsId() {
        return mNewsId;
    }

    /**
     * The group id is what getCategoryId reports; the original category id is kept, but no INews
     * method here uses it.
     */
    public int getCategoryGroupId() {
        return mCategoryGroupId;
    }

    public int getOriginalCategoryId() {
        return mOriginalCategoryId;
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
    public int getCategoryId() {
        return getCategoryGroupId();
    }

    @Override
    public ArrayList<NewsMedia> getPictures() {
        return mPictures;
    }

    @Override
    public ArrayList<NewsMedia> getAudios() {
        return mAudios;
    }

    // The members below are the ones INews gained after this news-API model; they answer from
    // its own fields: version 1 is the news API in versioned category ids, and it has no article
    // column, programme or video.
    @Override
    public String getVersionedCategoryId() {
        // Built on the group id, e.g. group id 12 gives "1_12".
        return "1_" + getCategoryId();
    }

    @Override
    public int getColumnType() {
        return 0;
    }

    @Override
    public String getDateForDisplay() {
        // Date and time joined by a space; a null part prints as "null" through string
        // concatenation.
        return getDate() + " " + getTime();
    }

    @Override
    public String getProgramName() {
        return null;
    }

    @Override
    public ArrayList<NewsMedia> getVideos() {
        // A new empty list on each call, so adding to it changes nothing stored in the item.
        return new ArrayList<>();
    }

    @Override
    public boolean isNewsArticleType() {
        return true;
    }

    @Override
    public String getPublishTimeForNewsDetail() {
        // This and the update time give the same date-plus-time text, since this model carries
        // only one timestamp.
        return getDate() + " " + getTime();
    }

    @Override
    public String getUpdateTimeForNewsDetail() {
        return getDate() + " " + getTime();
    }

    // Methods for Parcelable interface
    public static final Parcelable.Creator<MainNews> CREATOR = new Parcelable.Creator<MainNews>() {
        @Override
        public MainNews createFromParcel(Parcel in) {
            return new MainNews(in);
        }

        @Override
        public MainNews[] newArray(int size) {
            return new MainNews[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNewsId);
        dest.writeInt(mCategoryGroupId);
        dest.writeInt(mOriginalCategoryId);
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mDate);
        dest.writeString(mTime);
        dest.writeString(mThumbnail);
        dest.writeString(mUrl);
        // The lists go last, matching the read order; writeTypedList records a null list, so it
        // round-trips as null.
        dest.writeTypedList(mPictures);
        dest.writeTypedList(mAudios);
    }
}
