/*
 * Gson wrapper for the channel list under the JSON key "channel"; the list stays null when that
 * key is absent.
 */
package cn.pritanor.android.retrofit.response;

import java.util.ArrayList;

public class ChannelListResponse {

    private ArrayList<ChannelBean> channel;

    public ArrayList<ChannelBean> getChannel() {
        return channel;
    }

    public void setChannel(ArrayList<ChannelBean> channel) {
        this.channel = channel;
    }
}
