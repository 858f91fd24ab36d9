/*
 * Gson model for a channel list and its version number; the constructor defaults give an empty
 * list and version 0 when the JSON omits those keys.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelListResponse {
    @SerializedName("channel")
    private ArrayList<Channel> mChannels;

    @SerializedName("version")
    private long mVersion;

    public ChannelListResponse() {
        mChannels = new ArrayList<>();
        mVersion = 0;
    }

    public ArrayList<Channel> getChannels() {
        return mChannels;
    }

    public long getVersion() {
        return mVersion;
    }
}
