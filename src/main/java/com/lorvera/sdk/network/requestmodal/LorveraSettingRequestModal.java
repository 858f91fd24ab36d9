/*
 * Holds the parameters of a settings request and flattens them with getMap, which serializes the
 * object to JSON under the short keys and parses it back as a Map<String, String>. Fields left
 * null are omitted. The int setters store their values as text, so getOsType and getSdkType return
 * strings.
 */
package com.lorvera.sdk.network.requestmodal;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class LorveraSettingRequestModal {
    @SerializedName("s")
    private String advertisingId;

    @SerializedName("app_id")
    private String appIdentifier;

    /**
     * Sent under "ostype", a different key from the "os" used by the ad request model.
     */
    @SerializedName("ostype")
    private String osType;

    @SerializedName("sdk")
    private String sdkType;

    @SerializedName("ver")
    private String sdkVersion;

    @SerializedName("_")
    private String timeStamp;

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public void setOsType(int osType) {
        this.osType = String.valueOf(osType);
    }

    public void setSdkType(int sdkType) {
        this.sdkType = String.valueOf(sdkType);
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTimeStamp(String timestamp) {
        timeStamp = timestamp;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getOsType() {
        return osType;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * A new Gson is built on each call; for example, osType 1 and sdkType 2 give
     * {"ostype":"1","sdk":"2",...}.
     */
    public Map<String, String> getMap() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), new TypeToken<Map<String, String>>(){}.getType());
    }
}
