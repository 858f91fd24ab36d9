/*
 * Gson model for the sound column payload: category id and description, the 'soundcolumnCategory'
 * list and a version. SoundColumnCategoryResponseDeserializer maps the object found under
 * 'soundcolumnCategories' into it.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SoundColumnCategoryResponse {
    @SerializedName("categoryId")
    private int mCategoryId = 0;
    @SerializedName("category_description")
    private String mCategoryTitle = null;
    /**
     * The key here is singular, unlike the plural envelope key the deserializer unwraps.
     */
    @SerializedName("soundcolumnCategory")
    private ArrayList<SoundColumnCategory> mSoundColumnCategories = new ArrayList<>();
    @SerializedName("version")
    private long mVersion = 0;

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryTitle() {
        return mCategoryTitle;
    }

    public ArrayList<SoundColumnCategory> getSoundColumnCategories() {
        return mSoundColumnCategories;
    }

    public long getVersion() {
        return mVersion;
    }
}
