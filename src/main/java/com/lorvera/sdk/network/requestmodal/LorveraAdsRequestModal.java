/*
 * Holds the parameters of an ad request and flattens them into a string map through Gson. Callers
 * fill it with the setters, several of which turn booleans, ints and doubles into strings. They
 * then call getMap, which serializes the object to JSON under the short @SerializedName keys and
 * parses that JSON back as a Map<String, String>. Fields never set stay null and, with Gson's
 * default settings, are left out of the JSON and so out of the map.
 */
package com.lorvera.sdk.network.requestmodal;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class LorveraAdsRequestModal {

    @SerializedName("k")
    private String adCode;

    @SerializedName("i")
    private String adIdentifler;

    @SerializedName("s")
    private String advertisingId;

    /**
     * Holds "1" or "0" rather than a boolean, so the map entry under "oo" is already a string.
     */
    @SerializedName("oo")
    private String advertisingIdStatus;

    @SerializedName("w")
    private String width;

    @SerializedName("app_ver")
    private String appVersion;

    @SerializedName("app_id")
    private String appIdentifier;

    @SerializedName("make")
    private String deviceManufacturer;

    @SerializedName("model")
    private String deviceModel;

    @SerializedName("os")
    private String osType;

    @SerializedName("osv")
    private String osVersion;

    @SerializedName("sdk")
    private String sdkType;

    @SerializedName("ver")
    private String sdkVersion;

    @SerializedName("ss")
    private String sdkBuildVersion;

    @SerializedName("scr_w")
    private String screenWidth;

    @SerializedName("scr_h")
    private String screenHeight;

    @SerializedName("lat")
    private String latitude;

    @SerializedName("lon")
    private String longitude;

    @SerializedName("token")
    private String uniqueToken;

    @SerializedName("_")
    private String timeStamp;

    /**
     * Unlike the other fields this is a primitive float, so it is always serialized, as 0.0 when
     * setScreenDensity was never called. getMap yields its text form, so 2.0 becomes "2.0".
     */
    @SerializedName("density")
    private float screenDensity;

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdIdentifler(String adIdentifler) {
        this.adIdentifler = adIdentifler;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    /**
     * true is stored as "1" and false as "0".
     */
    public void setAdvertisingIdStatus(boolean status) {
        advertisingIdStatus = status ? "1" : "0";
    }

    /**
     * Stored as text, so 320 becomes "320"; the other int setters below use the same conversion.
     */
    public void setWidth(int width) {
        this.width = String.valueOf(width);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsType(int osType) {
        this.osType = String.valueOf(osType);
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSDKType(int sdkType) {
        this.sdkType = String.valueOf(sdkType);
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * The parameter is named sdkVersion, but the value goes to sdkBuildVersion, sent under "ss",
     * not to the "ver" field.
     */
    public void setSdkBuildVersion(String sdkVersion) {
        this.sdkBuildVersion = sdkVersion;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = String.valueOf(screenWidth);
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = String.valueOf(screenHeight);
    }

    /**
     * String.valueOf keeps Java's double formatting, so 25.5 becomes "25.5" and a whole number
     * such as 121 becomes "121.0".
     */
    public void setLatitude(double latitude) {
        this.latitude = String.valueOf(latitude);
    }

    public void setLongitude(double longitude) {
        this.longitude = String.valueOf(longitude);
    }

    public void setUniqueToken(String uniqueToken) {
        this.uniqueToken = uniqueToken;
    }

    public void setTimeStamp(String timestamp) {
        timeStamp = timestamp;
    }

    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdIdentifler() {
        return adIdentifler;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getAdvertisingIdStatus() {
        return advertisingIdStatus;
    }

    public String getWidth() {
        return width;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Parses the stored text back to an int. If setSDKType was never called, the field is null and
     * Integer.parseInt throws NumberFormatException.
     */
    public int getSDKType() {
        return Integer.parseInt(sdkType);
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSdkBuildVersion() {
        return sdkBuildVersion;
    }
    public String getScreenWidth() {
        return screenWidth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getUniqueToken() {
        return uniqueToken;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public float getScreenDensity() {
        return screenDensity;
    }

    /**
     * Round-trips through JSON so each map key is the serialized name, not the Java field name.
     * For example, adCode "abc" and width 300 come back as {"k":"abc","w":"300",...}. A new Gson
     * is built on each call.
     */
    public Map<String, String> getMap() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), new TypeToken<Map<String, String>>(){}.getType());
    }
}
