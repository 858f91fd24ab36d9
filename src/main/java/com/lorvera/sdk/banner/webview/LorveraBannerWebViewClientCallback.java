/*
 * Declares the events a banner web view client reports back to its banner, on top of the general
 * web view client callbacks.
 */
package com.lorvera.sdk.banner.webview;

import com.lorvera.sdk.core.webview.LorveraWebViewClientCallback;

/**
 * Callbacks from a banner's web view client: besides load failures and clicks, the end of the
 * page load and a request to stop the banner's auto reload.
 */
public interface LorveraBannerWebViewClientCallback extends LorveraWebViewClientCallback {
    void bannerWebViewDidPageFinished();

    void bannerStopAutoReload();
}
