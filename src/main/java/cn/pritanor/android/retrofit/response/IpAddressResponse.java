/*
 * Gson model with a single string filled from the "ip" key and exposed unchanged through getIp.
 */
package cn.pritanor.android.retrofit.response;

import com.google.gson.annotations.SerializedName;

/**
 * The public IP, as the IP lookup answers it ({"ip": "..."}).
 */
public class IpAddressResponse {

    @SerializedName("ip")
    private String ip;

    public String getIp() {
        return ip;
    }
}
