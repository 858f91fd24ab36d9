/*
 * Gson model for one channel entry: each field maps to the JSON key in its annotation and stays
 * null when that key is absent. Only getters exist, so instances are read-only after parsing.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

public class Channel {
    @SerializedName("channelKey")
    private String mChannelKey = null;

    @SerializedName("channelname")
    private String mChannelName = null;

    @SerializedName("iconURL")
    private String mIconUrl = null;

    @SerializedName("StreamingServer")
    private String mStreamingUrl = null;

    public String getChannelKey() {
        return mChannelKey;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getStreamingUrl() {
        return mStreamingUrl;
    }
}
