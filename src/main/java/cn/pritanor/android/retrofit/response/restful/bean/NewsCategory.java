/*
 * Describes one news category from JSON, whose category_id key holds a versioned id string rather
 * than a number. The numeric id and the version checks are worked out from that string by
 * CategoryUtils on every call, and the type string separates article from news kinds. Parcel
 * support writes and reads the five fields in one order.
 */
package cn.pritanor.android.retrofit.response.restful.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.pritanor.android.util.CategoryUtils;

import com.google.gson.annotations.SerializedName;

public class NewsCategory implements Parcelable {
    @SerializedName("article_column_name")
    private String categoryName;

    @SerializedName("article_column_type")
    private int articleColumnType;

    /**
     * A string that carries a version; getCategoryId converts it each time it is called, and
     * nothing is cached.
     */
    @SerializedName("category_id")
    private String versionedCategoryId;

    @SerializedName("source_url")
    private String sourceUrl;

    @SerializedName("type")
    private String type;

    public int getArticleColumnType() {
        return articleColumnType;
    }

    public int getCategoryId() {
        return CategoryUtils.getCategoryId(getVersionedCategoryId());
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getType() {
        return type;
    }

    public String getVersionedCategoryId() {
        return versionedCategoryId;
    }

    public boolean isArticleType() {
        // Putting the constant first means a null type gives false instead of throwing.
        return "article".equals(getType());
    }

    public boolean isArticleVersion() {
        return CategoryUtils.isArticleVersion(getVersionedCategoryId());
    }

    public boolean isNewsType() {
        // Also null-tolerant; if the type is neither "article" nor "news", both checks return
        // false.
        return "news".equals(getType());
    }

    public boolean isNewsVersion() {
        return CategoryUtils.isNewsVersion(getVersionedCategoryId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeInt(this.articleColumnType);
        dest.writeString(this.versionedCategoryId);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.type);
    }

    /**
     * Must read in the order writeToParcel writes: name, column type, versioned id, source URL,
     * type.
     */
    private NewsCategory(Parcel in) {
        this.categoryName = in.readString();
        this.articleColumnType = in.readInt();
        this.versionedCategoryId = in.readString();
        this.sourceUrl = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<NewsCategory> CREATOR = new Parcelable.Creator<NewsCategory>() {
        @Override
        public NewsCategory createFromParcel(Parcel source) {
            return new NewsCategory(source);
        }

        @Override
        public NewsCategory[] newArray(int size) {
            return new NewsCategory[size];
        }
    };
}
