/*
 * Gson model for a section of main news: category id and title, an 'order' value and the MainNews
 * 'items' list, with zero, null and empty-list defaults for absent keys.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsSection {
    @SerializedName("categoryid")
    private int mCategoryId = 0;
    @SerializedName("desc")
    private String mCategoryTitle = null;
    /**
     * Carried as read; nothing in this class sorts by it.
     */
    @SerializedName("order")
    private int mOrder = 0;
    @SerializedName("items")
    private ArrayList<MainNews> mNews = new ArrayList<>();

    public NewsSection() {
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryTitle() {
        return mCategoryTitle;
    }

    public int getOrder() {
        return mOrder;
    }

    public ArrayList<MainNews> getNews() {
        return mNews;
    }

}
