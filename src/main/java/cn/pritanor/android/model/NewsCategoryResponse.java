/*
 * Gson model for a news category list payload, holding the 'newsCategories' array and a 'version'
 * number; the empty list and 0 remain when a key is absent.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsCategoryResponse {
    @SerializedName("newsCategories")
    private ArrayList<NewsCategory> mNewsCategories = new ArrayList<>();
    @SerializedName("version")
    private long mVersion = 0;

    public ArrayList<NewsCategory> getNewsCategories() {
        return mNewsCategories;
    }

    public long getVersion() {
        return mVersion;
    }
}
