/*
 * Gson wrapper that reads the article_column array into a list of NewsCategory;
 * ApiUtils.getNewsCategories parses cached JSON into it, and the getter returns null when that key
 * is absent.
 */
package cn.pritanor.android.retrofit.response;

import cn.pritanor.android.retrofit.response.restful.bean.NewsCategory;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsCategoryResponse {
    @SerializedName("article_column")
    private ArrayList<NewsCategory> newsCategories;

    public ArrayList<NewsCategory> getNewsCategories() {
        return newsCategories;
    }

    public void setNewsCategories(ArrayList<NewsCategory> newsCategories) {
        this.newsCategories = newsCategories;
    }
}
