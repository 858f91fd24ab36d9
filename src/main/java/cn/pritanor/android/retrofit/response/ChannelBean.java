/*
 * Gson model of one channel entry that maps snake_case JSON keys to fields and derives a numeric
 * tracking id from the channel key.
 */
package cn.pritanor.android.retrofit.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ChannelBean {

    @SerializedName("channel_key")
    private String channelKey;
    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("stream_url")
    private String streamUrl;

    public String getChannelKey() {
        return channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Maps the key by exact, case-sensitive match: "903" or "hd903" gives 2, "881" or "hd881"
     * gives 1, "am864" gives 4; any other key, or an empty or null one, gives null, so callers
     * must handle a null Integer.
     */
    public Integer getTrackingChannelId() {
        String channelKey = getChannelKey();
        if (!TextUtils.isEmpty(channelKey)) {
            switch (channelKey) {
                case "903":
                case "hd903":
                    return 2;
                case "881":
                case "hd881":
                    return 1;
                case "am864":
                    return 4;
                default:
                    return null;
            }
        } else {
            return null;
        }
    }
}
