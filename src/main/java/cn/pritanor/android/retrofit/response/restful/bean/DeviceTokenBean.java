/*
 * Wraps one device token so Gson writes it as a JSON object with a single device_token key;
 * toString shows the token value.
 */
package cn.pritanor.android.retrofit.response.restful.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenBean {

    @SerializedName("device_token")
    private String deviceToken;

    public DeviceTokenBean(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    @Override
    @NonNull
    public String toString() {
        return "DeviceTokenBean{" +
                "deviceToken='" + deviceToken + '\'' +
                '}';
    }
}
