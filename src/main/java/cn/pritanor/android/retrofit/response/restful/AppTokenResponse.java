/*
 * Gson model with one string read from "app_token". It stays null when the key is absent.
 */
package cn.pritanor.android.retrofit.response.restful;

import com.google.gson.annotations.SerializedName;

/**
 * App token
 */
public class AppTokenResponse {

    @SerializedName("app_token")
    private String appToken;

    public String getAppToken() {
        return appToken;
    }
}
