/*
 * Gson model for app settings: minimum and latest app versions, a store URL, a minimum OS version,
 * a notice, an audio ad interval and a video URL. Versions are kept as strings, so any comparison
 * between them is left to callers.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

public class SettingResponse {
    @SerializedName("min_version")
    private String mMinVersion = null;
    @SerializedName("version")
    private String mLatestVersion = null;

    @SerializedName("app_url")
    private String mAppStoreUrl = null;

    @SerializedName("min_os_version")
    private String mMinOS = null;

    @SerializedName("notice")
    private String mNotice = null;
    /**
     * -1 is what remains when 'audio_ad_interval' is absent, which sets it apart from a payload
     * that sends 0.
     */
    @SerializedName("audio_ad_interval")
    private int mAudioAdInterval = -1;
    @SerializedName("video")
    private String mCrtvUrl = null;


    public String getMinVersion() {
        return mMinVersion;
    }

    public String getLatestVersion() {
        return mLatestVersion;
    }

    public String getAppStoreUrl() {
        return mAppStoreUrl;
    }

    public int getAudioAdInterval() {
        return mAudioAdInterval;
    }

    public String getCrtvUrl() {
        return mCrtvUrl;
    }

    public String getMinOS() {
        return mMinOS;
    }

    public String getNotice() {
        return mNotice;
    }
}
