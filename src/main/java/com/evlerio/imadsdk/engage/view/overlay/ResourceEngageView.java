/*
 * Supplies a resource-backed engage component as this handler's banner. On an engage URL it only
 * reports the ad as loaded and sends the web view no layout message. The activity's resources are
 * cached at construction for createBanner and released in destroy.
 */
package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.banner.BannerBase;
import com.evlerio.imadsdk.engage.view.banner.ResourceEngageComponent;

public class ResourceEngageView extends UrlActionHandler {
    private Resources resources;

    public ResourceEngageView(AdLoadListener listener, Activity activity,
                              boolean debugMode) {
        super(listener, activity, debugMode);

        resources = activity.getResources();
    }

    @Override
    protected String getBannerFormat() {
        return "9|";
    }

    @Override
    public BannerBase createBanner() {
        return new ResourceEngageComponent(this.isEnabled(), resources);
    }

    @Override
    public void destroy() {
        super.destroy();
        resources = null;
    }

    @Override
    public boolean handle(Uri url, AdWebView webView) {
        // Returning true marks the URL as handled; the Uri itself is not read.
        notifyAdLoaded();
        return true;
    }
}
