/*
 * A WebView prepared for ad pages. The constructor turns on JavaScript and DOM storage, and
 * applySettings maps the server's integer switches onto the web view's own settings.
 */
package com.lorvera.sdk.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorvera.sdk.core.modal.settings.LorveraWebViewSettings;

/**
 * The WebView the SDK shows ads and landing pages in, with JavaScript and DOM storage on.
 */
public class LorveraWebView extends WebView {

    /**
     * Silences the lint check on setJavaScriptEnabled(true) below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public LorveraWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Applies the web view settings the server sent; a value of 1 turns a switch on.
     */
    public void applySettings(LorveraWebViewSettings webViewSettings) {
        WebSettings settings = getSettings();
        // One switch drives both overview mode and the wide viewport, so a page is either zoomed
        // out to the view's width with both on, or neither applies.
        boolean scalesPageToFit = webViewSettings.getSetScalesPageToFit() == 1;
        settings.setLoadWithOverviewMode(scalesPageToFit);
        settings.setUseWideViewPort(scalesPageToFit);
        settings.setMediaPlaybackRequiresUserGesture(webViewSettings.getSetMediaPlayerRequiresUserAction() == 1);
        // A value of 1 keeps the normal cache rules; any other value makes every load skip the
        // cache.
        settings.setCacheMode(webViewSettings.getSetCacheEnable() == 1 ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        if (webViewSettings.getClearCache() == 1) {
            clearCache(true);
        }
        setVerticalScrollBarEnabled(webViewSettings.getVerticalScrollBarEnabled() == 1);
        setHorizontalScrollBarEnabled(webViewSettings.getHorizontalScrollBarEnabled() == 1);
        if (webViewSettings.getEnableChromeDebug() == 1) {
            // Content debugging is a static switch for every WebView in the process, and this code
            // only turns it on; a later value of 0 does not turn it off.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
