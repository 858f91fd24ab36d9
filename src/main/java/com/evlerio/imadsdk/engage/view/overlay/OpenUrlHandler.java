package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.net.Uri;

import com.evlerio.imadsdk.core.browser.InAppBrowser;
import com.evlerio.imadsdk.core.sdk.SdkConfiguration;
import com.evlerio.imadsdk.engage.view.AdEventDispatcher;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;

/**
 * Opens URLs in the in-app browser or in an external one, and notifies the listener of the click.
 */
public class OpenUrlHandler implements AdWebViewClient.UriHandler {

    private Activity activity;
    private AdEventDispatcher listener;
    private int clickTagMode;

    public OpenUrlHandler(Activity activity, AdEventDispatcher stateListener, int clickTagMode) {
        this.activity = activity;
        listener = stateListener;
        this.clickTagMode = clickTagMode;
    }

    @Override
    public boolean canHandle(Uri uri) {
        // evlerio URIs with a host other than open are declined, and so are open URIs without url.
        // For other schemes, only http and https are accepted.
        if ("evlerio".equals(uri.getScheme())) {
            if("open".equals(uri.getHost())){
                //check for the presence of the parameter
                return uri.getQueryParameter("url")!=null;
            }
            return false;
        } else {
            // handles HTTP/HTTPS
            return "http".equals(uri.getScheme()) ||
                    "https".equals(uri.getScheme());
        }
    }

    @Override
    public void destroy() {
        this.activity = null;
        listener = null;
    }

    @Override
    public boolean handle(Uri uri, AdWebView webView) {
        // After destroy, activity is null and false is returned, so the URI is not treated as
        // consumed.
        if (activity != null) {
            String urlToOpen;
            if ("evlerio".equals(uri.getScheme())) {
                // For the evlerio form the target is the url parameter; otherwise the whole URI
                // string is opened.
                urlToOpen = uri.getQueryParameter("url");
            } else {
                urlToOpen = uri.toString();
            }
            // Only CLICK_TAG_MODE_EXTERNAL chooses the external browser; any other value opens
            // in-app.
            if (clickTagMode == SdkConfiguration.CLICK_TAG_MODE_EXTERNAL){
                InAppBrowser.startExternal(activity, urlToOpen);
            } else {
                InAppBrowser.start(activity, urlToOpen);
            }
            if (listener != null) {
                listener.notifyWasClicked();
            }
            return true;
        }
        return false;
    }

}
