/*
 * Gson fills the three private fields from the JSON keys named in the annotations. There are no
 * setters, and a missing key leaves its field null; toString prints all three for logging.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * One CRTV menu entry: a category and the YouTube playlist behind it.
 */
public class CrtvMenuBean {
    @SerializedName("id")
    private String id;

    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("playlistId")
    private String playlistId;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    @Override
    public String toString() {
        return "CrtvMenuBean{" +
                "id='" + id + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", playlistId='" + playlistId + '\'' +
                '}';
    }
}
