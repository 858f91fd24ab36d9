/*
 * Base client that the SDK's clients extend; the web view field stays null until setLorveraWebView
 * is called, so an override must not use it before that.
 */
package com.lorvera.sdk.core.webview;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * Base web view client of the SDK's web views: it knows the activity and the web view it serves.
 */
public class LorveraWebViewClient extends WebViewClient {

    protected Activity context;
    protected LorveraWebView webView;

    public LorveraWebViewClient(Activity context) {
        this.context = context;
    }

    public void setLorveraWebView(LorveraWebView webView) {
        this.webView = webView;
    }
}
