/*
 * Claims adLoaded URIs whose bannerFormat is 10| and builds a StandardBanner from the enabled flag
 * and the resources read at construction.
 */
package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.banner.BannerBase;
import com.evlerio.imadsdk.engage.view.banner.StandardBanner;

/**
 * Handles the standard banner format in the adLoaded event, by triggering the
 * {@link AdLoadListener}.
 *
 */
public class StandardBannerHandler extends UrlActionHandler {
    private Resources resources;

    public StandardBannerHandler(AdLoadListener callOnLoadListener, Activity activity, boolean enabled) {
        super(callOnLoadListener, activity, enabled);
        resources = activity.getResources();
    }

    @Override
    protected String getBannerFormat() {
        return "10|";
    }

    @Override
    public BannerBase createBanner() {
        return new StandardBanner(isEnabled(), resources);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Resources are dropped along with the listener, so createBanner after destroy passes null
        // resources to StandardBanner.
        resources = null;
    }

    @Override
    public boolean handle(Uri uri, AdWebView webView) {
        // No layout message is sent for this format; handling only notifies the load listener and
        // consumes the URI.
        notifyAdLoaded();
        return true;
    }
}
