/*
 * Gson model for a news category, holding its id, title, source URL and type, that also travels
 * between Android components as a Parcelable. The no-arg constructor gives 0 and nulls for keys
 * the JSON lacks. writeToParcel writes the id and then the three strings, and the Parcel
 * constructor reads them back in that same order, which both must keep.
 */
package cn.pritanor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsCategory implements Parcelable {
    @SerializedName("id")
    private int mCategoryId;

    @SerializedName("desc")
    private String mCategoryTitle;

    @SerializedName("sourceURL")
    private String mSourceUrl;

    @SerializedName("type")
    private String mType;

    public NewsCategory() {
        mCategoryId = 0;
        mCategoryTitle = null;
        mSourceUrl = null;
        mType = null;
    }

    // Constructor for Parcel
    protected NewsCategory(Parcel in) {
        mCategoryId = in.readInt();
        mCategoryTitle = in.readString();
        mSourceUrl = in.readString();
        mType = in.readString();
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryTitle() {
        return mCategoryTitle;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public String getType() {
        return mType;
    }

    /**
     * Used by Android to rebuild single instances and arrays from a Parcel, e.g. when a category
     * is passed in an Intent extra.
     */
    public static final Creator<NewsCategory> CREATOR = new Creator<NewsCategory>() {
        @Override
        public NewsCategory createFromParcel(Parcel in) {
            return new NewsCategory(in);
        }

        @Override
        public NewsCategory[] newArray(int size) {
            return new NewsCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCategoryId);
        dest.writeString(mCategoryTitle);
        dest.writeString(mSourceUrl);
        dest.writeString(mType);
    }
}
