/*
 * Holds the SDK settings parsed by Gson from JSON keys such as LaunchAppPopup, DebugMode and
 * geoTimeout. They are stored as integer flags plus two nested LorveraWebViewSettings blocks, one
 * for the in-app browser web view and one for the banner web view. Integer fields default to 0
 * when their key is absent.
 */
package com.lorvera.sdk.core.modal.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LorveraSettings implements Serializable {
    /**
     * Each int is stored as the JSON gives it; the class checks no ranges, so any integer can
     * arrive.
     */
    @SerializedName("LaunchAppPopup")
    private int launchAppPopup;
    @SerializedName("DebugMode")
    private int debugMode;
    @SerializedName("EnableLocation")
    private int enableLocation;
    @SerializedName("isAffiliateHandleRefreshBanner")
    private int isAffiliateHandleRefreshBanner;
    /**
     * A geoTimeout of 0 or less is replaced by 600 seconds in LorveraLocationManager, so 0 here
     * means "use default".
     */
    @SerializedName("geoTimeout")
    private int geoTimeout;
    /**
     * Initialised to empty instances so that, when the key is absent from the JSON, the getter
     * returns an object whose flags are all 0 instead of null. Gson runs these initialisers
     * because the class has an implicit no-arg constructor, but a null passed to the setter still
     * leaves null.
     */
    @SerializedName("InAppBrowserWebViewSetting")
    private LorveraWebViewSettings inAppBrowserWebViewSetting = new LorveraWebViewSettings();
    @SerializedName("BannerWebViewSetting")
    private LorveraWebViewSettings bannerWebViewSetting = new LorveraWebViewSettings();

    public int getLaunchAppPopup() {
        return launchAppPopup;
    }

    public void setLaunchAppPopup(int launchAppPopup) {
        this.launchAppPopup = launchAppPopup;
    }

    public int getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public int getEnableLocation() {
        return enableLocation;
    }

    public void setEnableLocation(int enableLocation) {
        this.enableLocation = enableLocation;
    }

    public int getIsAffiliateHandleRefreshBanner() {
        return isAffiliateHandleRefreshBanner;
    }

    public void setIsAffiliateHandleRefreshBanner(int isAffiliateHandleRefreshBanner) {
        this.isAffiliateHandleRefreshBanner = isAffiliateHandleRefreshBanner;
    }

    public int getGeoTimeout() {
        return geoTimeout;
    }

    public void setGeoTimeout(int geoTimeout) {
        this.geoTimeout = geoTimeout;
    }

    public LorveraWebViewSettings getInAppBrowserWebViewSetting() {
        return inAppBrowserWebViewSetting;
    }

    public void setInAppBrowserWebViewSetting(LorveraWebViewSettings inAppBrowserWebViewSetting) {
        this.inAppBrowserWebViewSetting = inAppBrowserWebViewSetting;
    }

    public LorveraWebViewSettings getBannerWebViewSetting() {
        return bannerWebViewSetting;
    }

    public void setBannerWebViewSetting(LorveraWebViewSettings bannerWebViewSetting) {
        this.bannerWebViewSetting = bannerWebViewSetting;
    }
}
