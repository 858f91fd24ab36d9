/*
 * Holds the app configuration that Gson fills from a JSON object, with each field bound to a
 * snake_case key by its SerializedName annotation. The class offers getters and no setters, so
 * callers read the values but never change them after parsing. A key missing from the JSON leaves
 * its field at the Java default: 0 for the int and long fields, null for the strings, and true for
 * the banner flag because of its initializer. The units of the interval, size and count values are
 * not fixed here; they depend on how callers read them.
 */
package cn.pritanor.android.retrofit.response.restful;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 配置
 *
 */
public class AppConfigResponse {

    /**
     * Java names and JSON keys differ in several places. For example, "version" fills
     * latestVersion and "mainpage_section" fills mainPageSection. Renaming a field does not affect
     * parsing, but editing an annotation string changes which key is read.
     */
    @SerializedName("min_api_level")
    private int minApiLevel;

    @SerializedName("min_version")
    private String minVersion;

    @SerializedName("version")
    private String latestVersion;

    @SerializedName("app_store_url")
    private String appStoreUrl;

    @SerializedName("channel_refresh_interval")
    private int channelRefreshInterval;

    @SerializedName("audio_ad_interval")
    private int audioAdInterval;

    @SerializedName("live_tracking_interval")
    private int liveTrackingInterval;

    @SerializedName("interactive_tracking_interval")
    private int interactiveTrackingInterval;

    /**
     * Gson builds this class through its no-argument constructor, so this initializer runs first.
     * When the server omits interactive_banner_enabled, the banner stays enabled, and an explicit
     * false in the JSON still overrides it.
     */
    @SerializedName("interactive_banner_enabled")
    private boolean interactiveBannerEnabled = true;

    @SerializedName("mainpage_section")
    private String mainPageSection;

    @SerializedName("mainpage_highlight")
    private String mainPageHighlight;

    /**
     * This field is declared long, unlike the other numbers, so a value above Integer.MAX_VALUE
     * (2147483647) still parses.
     */
    @SerializedName("preroll_cache_size")
    private long prerollCacheSize;

    @SerializedName("event_banner_scroll_interval")
    private int eventBannerScrollInterval;

    @SerializedName("interstitial_action_count")
    private int interstitialActionCount;

    public int getMinApiLevel() {
        return minApiLevel;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public int getChannelRefreshInterval() {
        return channelRefreshInterval;
    }

    public int getAudioAdInterval() {
        return audioAdInterval;
    }

    public int getLiveTrackingInterval() {
        return liveTrackingInterval;
    }

    public int getInteractiveTrackingInterval() {
        return interactiveTrackingInterval;
    }

    public boolean isInteractiveBannerEnabled() {
        return interactiveBannerEnabled;
    }

    public String getMainPageSection() {
        return mainPageSection;
    }

    public String getMainPageHighlight() {
        return mainPageHighlight;
    }

    public long getPrerollCacheSize() {
        return prerollCacheSize;
    }

    public int getEventBannerScrollInterval() {
        return eventBannerScrollInterval;
    }

    public int getInterstitialActionCount() {
        return interstitialActionCount;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every field for logs, wrapping the string fields and the last three numeric
        // fields in single quotes.
        return "AppConfigResponse{" +
                "minApiLevel=" + minApiLevel +
                ", minVersion='" + minVersion + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", appStoreUrl='" + appStoreUrl + '\'' +
                ", channelRefreshInterval=" + channelRefreshInterval +
                ", audioAdInterval=" + audioAdInterval +
                ", liveTrackingInterval=" + liveTrackingInterval +
                ", interactiveTrackingInterval=" + interactiveTrackingInterval +
                ", interactiveBannerEnabled=" + interactiveBannerEnabled +
                ", mainPageSection='" + mainPageSection + '\'' +
                ", mainPageHighlight='" + mainPageHighlight + '\'' +
                ", prerollCacheSize='" + prerollCacheSize + '\'' +
                ", eventBannerScrollInterval='" + eventBannerScrollInterval + '\'' +
                ", interstitialActionCount='" + interstitialActionCount + '\'' +
                '}';
    }
}
