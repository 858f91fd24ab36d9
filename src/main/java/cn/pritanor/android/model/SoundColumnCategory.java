/*
 * Models one sound column host with its thumbnail and program list, parsed from JSON by Gson.
 * isHeader has no @SerializedName, so Gson maps it only from a key literally named "isHeader";
 * otherwise it is set through the constructor or setHeader.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SoundColumnCategory {
    @SerializedName("hostid")
    private int mHostId = 0;
    @SerializedName("hostname")
    private String mHostName = null;
    @SerializedName("thumbnail")
    private String mThumbnail  = null;
    @SerializedName("programs")
    private ArrayList<SoundColumnProgram> mSoundColumnPrograms = new ArrayList<>();
    private boolean isHeader;

    /**
     * The only constructor; instances made through it start with the empty program list and null
     * strings declared above.
     */
    public SoundColumnCategory(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public int getHostId() {
        return mHostId;
    }

    public String getHostName() {
        return mHostName;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public ArrayList<SoundColumnProgram> getSoundColumnPrograms() {
        return mSoundColumnPrograms;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }
}
