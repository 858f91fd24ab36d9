/*
 * Callbacks a web view client uses to report a failed load and a click, with or without its URL.
 */
package com.lorvera.sdk.core.webview;

public interface LorveraWebViewClientCallback
{
    void webViewLoadFailed();

    void webViewDidClick();

    void webViewDidClick(String url);
}
