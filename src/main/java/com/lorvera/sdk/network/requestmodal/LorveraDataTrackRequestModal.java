/*
 * Carries a data-tracking event (type, event, user parameters, duration, location and app/SDK
 * identity) to LorveraTrackService, either as a POST body or flattened by getMap into a string
 * map. String fields are sent only when set, since Gson drops null fields by default. The int,
 * long and double fields are always written, as 0 when left unset.
 */
package com.lorvera.sdk.network.requestmodal;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class LorveraDataTrackRequestModal {

    @SerializedName("s")
    private String advertisingId;

    /**
     * Set only through the boolean setter, so it holds "1", "0" or null.
     */
    @SerializedName("oo")
    private String advertisingIdStatus;

    @SerializedName("app_ver")
    private String appVersion;

    @SerializedName("app_id")
    private String appId;

    /**
     * Kept as an int here, unlike the ad request model, which stores it as text. In the JSON body
     * it is a number, and getMap turns it into text, so 2 becomes "2".
     */
    @SerializedName("sdk")
    private int sdkType;

    @SerializedName("ver")
    private String sdkVersion;

    @SerializedName("ss")
    private String sdkBuildVersion;

    @SerializedName("t")
    private String type;

    @SerializedName("e")
    private String event;

    @SerializedName("d")
    private String userParams;

    @SerializedName("token")
    private String token;

    @SerializedName("_")
    private String timestamp;

    /**
     * A primitive long, so a zero duration cannot be told apart from one that was never set.
     */
    @SerializedName("duration")
    private long duration;

    @SerializedName("lat")
    private double latitude;

    @SerializedName("lon")
    private double longitude;

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getAdvertisingIdStatus() {
        return advertisingIdStatus;
    }

    /**
     * true is stored as "1" and false as "0".
     */
    public void setAdvertisingIdStatus(boolean advertisingIdStatus) {
        this.advertisingIdStatus = advertisingIdStatus ? "1":"0";
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkBuildVersion() {
        return sdkBuildVersion;
    }

    public void setSdkBuildVersion(String sdkBuildVersion) {
        this.sdkBuildVersion = sdkBuildVersion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUserParams() {
        return userParams;
    }

    public void setUserParams(String userParams) {
        this.userParams = userParams;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Serializes this object to JSON and reads it back as Map<String, String>. Numbers become
     * strings on the way, so latitude 25.5 appears as "25.5" and an unset duration as "0".
     */
    public Map<String, String> getMap() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), new TypeToken<Map<String, String>>(){}.getType());
    }
}
