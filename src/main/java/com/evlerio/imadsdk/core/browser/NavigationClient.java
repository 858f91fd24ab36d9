/*
 * WebViewClient that reports page start and finish to a NavigationListener and logs these events
 * and load errors under the IMAdWebBrowser tag. It also asks the listener whether each URL should
 * leave the WebView. Both shouldOverrideUrlLoading overloads go through routeUri: when the
 * listener can handle the URI, it is handed off and true stops the WebView from loading it;
 * otherwise false lets the WebView load it. The error callbacks only log and then fall back to the
 * default handling.
 */
package com.evlerio.imadsdk.core.browser;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlerio.imadsdk.internal.logging.Logger;

public class NavigationClient extends WebViewClient {
    /**
     * Implemented by the browser activity; routeUri asks canHandleUri before each handleUri call.
     */
    interface NavigationListener {
        void onLoadStart();

        void onLoadFinish();

        void handleUri(Uri uri);

        boolean canHandleUri(Uri uri);
    }

    /**
     * Set once in the constructor and called by the callbacks without a null check, so it must not
     * be null.
     */
    private NavigationListener listener;

    NavigationClient(NavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.log("IMAdWebBrowser", "pagefinished url: " + url);

        super.onPageFinished(view, url);
        // The listener runs after the default handling has finished.
        listener.onLoadFinish();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log("IMAdWebBrowser", "pagestart url: " + url);
        super.onPageStarted(view, url, favicon);

        listener.onLoadStart();
    }

    /**
     * The return value becomes shouldOverrideUrlLoading's result: true means the WebView drops
     * this navigation because the listener took it.
     */
    private boolean routeUri(Uri uri) {

        String scheme = uri.getScheme();


        if (listener.canHandleUri(uri)) {
            listener.handleUri(uri);
            Logger.log("IMAdWebBrowser", "checkUri url: handled");
            return true;
        }

        Logger.log("IMAdWebBrowser", "checkUri url: cannot handle");
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return routeUri(Uri.parse(url));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.log("IMAdWebBrowser", "onReceivedError url: "+errorCode+", "+description+", "+failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * The request-based overload is only called from API 23 on; the four-argument one above serves
     * earlier levels.
     */
    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.log("IMAdWebBrowser", "onReceivedError2 url: "+request.getUrl()+", "+error.getErrorCode()+", "+error.getDescription());
        super.onReceivedError(view, request, error);
    }

    /**
     * Logs the status code and MIME type of HTTP error responses, available from API 21.
     */
    @Override
    @TargetApi(21)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Logger.log("IMAdWebBrowser", "onReceivedHttpError url: "+request.getUrl()+", "+errorResponse.getStatusCode()+", "+errorResponse.getMimeType());
        super.onReceivedHttpError(view, request, errorResponse);
    }

    /**
     * The request-based overload is used from API 21 on and routes the same way as the string
     * version.
     */
    @Override
    @TargetApi(21)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return routeUri(request.getUrl());
    }
}
