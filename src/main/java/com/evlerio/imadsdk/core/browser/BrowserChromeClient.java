/*
 * A WebChromeClient that passes each progress change of the WebView it is set on to the listener
 * given at construction.
 */
package com.evlerio.imadsdk.core.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the page load progress of the browser's WebView on to the listener.
 */
public class BrowserChromeClient extends WebChromeClient {
    /**
     * Implemented by the browser activity; progress runs from 0 to 100.
     */
    interface ProgressListener {
        void onLoadProgress(int progress);
    }

    /**
     * Must not be null, because onProgressChanged calls it without a check.
     */
    private ProgressListener listener;

    BrowserChromeClient(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The superclass call keeps the default WebChromeClient handling before the value is
        // forwarded.
        super.onProgressChanged(view, newProgress);
        listener.onLoadProgress(newProgress);
    }
}
