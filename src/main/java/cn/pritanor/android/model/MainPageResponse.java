/*
 * Gson model for the main page: sections plus a version, with an empty list and 0 as defaults.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainPageResponse {
    @SerializedName("section")
    private ArrayList<NewsSection> mSections;
    @SerializedName("version")
    private long mVersion;

    public MainPageResponse() {
        mSections = new ArrayList<>();
        mVersion = 0;
    }

    public ArrayList<NewsSection> getSections() {
        return mSections;
    }

    public long getVersion() {
        return mVersion;
    }

    /**
     * Linear scan returning the first section whose category id matches, or null when none does,
     * which includes an empty list.
     */
    public NewsSection getSectionById(int categoryId) {
        for (NewsSection section : mSections) {
            if (section.getCategoryId() == categoryId) {
                return section;
            }
        }

        return null;
    }
}
