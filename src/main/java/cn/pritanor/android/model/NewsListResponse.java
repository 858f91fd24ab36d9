/*
 * Gson model for one category's news list: the category id and description, the 'newsclip' array
 * of News items and a version. NewsListResponseDeserializer maps JSON into it.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsListResponse {
    @SerializedName("categoryId")
    private int mCategoryId = 0;
    @SerializedName("category_description")
    private String mCategoryTitle = null;
    @SerializedName("newsclip")
    private ArrayList<News> mNews = new ArrayList<>();
    @SerializedName("version")
    private long mVersion = 0;

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryTitle() {
        return mCategoryTitle;
    }

    public ArrayList<News> getNews() {
        return mNews;
    }

    public long getVersion() {
        return mVersion;
    }
}
