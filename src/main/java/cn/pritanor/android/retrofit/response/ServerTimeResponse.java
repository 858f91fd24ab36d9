/*
 * Gson model holding a single long. A missing "t" key leaves it at zero.
 */
package cn.pritanor.android.retrofit.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server time, as serverTime.json carries it under "t".
 */
public class ServerTimeResponse {

    @SerializedName("t")
    private long time;

    public long getTime() {
        return time;
    }
}
