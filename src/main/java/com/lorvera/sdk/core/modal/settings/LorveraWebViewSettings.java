/*
 * Holds one set of web view options parsed by Gson, as eight integer fields keyed by names like
 * setScalesPageToFit, ClearCache and EnableChromeDebug. LorveraSettings keeps two instances, for
 * the in-app browser and the banner web views, and each starts with every field at 0 until JSON
 * supplies values. The class only stores the numbers and applies none of them itself.
 */
package com.lorvera.sdk.core.modal.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LorveraWebViewSettings implements Serializable {
    /**
     * Keys follow the JSON spelling, some with a set prefix and some capitalised, so each key must
     * match the server text exactly, case included; an unmatched key leaves its field at 0.
     */
    @SerializedName("setScalesPageToFit")
    private int scalesPageToFit;
    @SerializedName("setAllowsInlineMediaPlayback")
    private int allowsInlineMediaPlayback;
    @SerializedName("setMediaPlayerRequiresUserAction")
    private int mediaPlayerRequiresUserAction;
    @SerializedName("ClearCache")
    private int clearCache;
    @SerializedName("SetCacheEnable")
    private int cacheEnable;
    @SerializedName("VerticalScrollBarEnabled")
    private int verticalScrollBarEnabled;
    @SerializedName("HorizontalScrollBarEnabled")
    private int horizontalScrollBarEnabled;
    @SerializedName("EnableChromeDebug")
    private int enableChromeDebug;

    /**
     * Accessors add get or set in front of the key name, giving doubled forms such as
     * getSetScalesPageToFit, while the fields drop the set prefix.
     */
    public int getSetScalesPageToFit() {
        return scalesPageToFit;
    }

    public void setSetScalesPageToFit(int scalesPageToFit) {
        this.scalesPageToFit = scalesPageToFit;
    }

    public int getSetAllowsInlineMediaPlayback() {
        return allowsInlineMediaPlayback;
    }

    public void setSetAllowsInlineMediaPlayback(int allowsInlineMediaPlayback) {
        this.allowsInlineMediaPlayback = allowsInlineMediaPlayback;
    }

    public int getSetMediaPlayerRequiresUserAction() {
        return mediaPlayerRequiresUserAction;
    }

    public void setSetMediaPlayerRequiresUserAction(int mediaPlayerRequiresUserAction) {
        this.mediaPlayerRequiresUserAction = mediaPlayerRequiresUserAction;
    }

    public int getClearCache() {
        return clearCache;
    }

    public void setClearCache(int clearCache) {
        this.clearCache = clearCache;
    }

    public int getSetCacheEnable() {
        return cacheEnable;
    }

    public void setSetCacheEnable(int cacheEnable) {
        this.cacheEnable = cacheEnable;
    }

    public int getVerticalScrollBarEnabled() {
        return verticalScrollBarEnabled;
    }

    public void setVerticalScrollBarEnabled(final int verticalScrollBarEnabled) {
        this.verticalScrollBarEnabled = verticalScrollBarEnabled;
    }

    public int getHorizontalScrollBarEnabled() {
        return horizontalScrollBarEnabled;
    }

    public void setHorizontalScrollBarEnabled(int horizontalScrollBarEnabled) {
        this.horizontalScrollBarEnabled = horizontalScrollBarEnabled;
    }

    public int getEnableChromeDebug() {
        return enableChromeDebug;
    }

    public void setEnableChromeDebug(int enableChromeDebug) {
        this.enableChromeDebug = enableChromeDebug;
    }
}
