/*
 * Handles an engage URL by sending the ad web view a layout message sized from the inherited max
 * area, then reporting the ad as loaded. It also supplies an expandable banner for the base
 * handler. The constructor caches the activity's resources, display density and the event
 * dispatcher, which createBanner passes on. destroy drops the dispatcher after the base class has
 * torn down.
 */
package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.DisplayUtils;
import com.evlerio.imadsdk.engage.view.AdEventDispatcher;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.message.LayoutMessage;
import com.evlerio.imadsdk.engage.view.banner.BannerBase;
import com.evlerio.imadsdk.engage.view.banner.ExpandableBanner;

public class ClosableEngageView extends UrlActionHandler {
    private Resources resources;
    private int density;
    private AdEventDispatcher eventDispatcher;

    public ClosableEngageView(AdLoadListener listener, Activity activity,
                              boolean debugMode, AdEventDispatcher eventDispatcher) {
        super(listener, activity, debugMode);

        resources = activity.getResources();
        density = DisplayUtils.getDensity(activity);
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    protected String getBannerFormat() {
        // Fixed format string reported to the base handler for this view kind.
        return "8|";
    }

    @Override
    public BannerBase createBanner() {
        return new ExpandableBanner(this.isEnabled(), screenWidth, screenHeight,
                density, eventDispatcher, resources);
    }

    @Override
    public void destroy() {
        super.destroy();
        eventDispatcher = null;
    }

    @Override
    public boolean handle(Uri url, AdWebView webView) {
        // The first two size pairs are 50 taller than the max area and the last pair is the max
        // area itself; with maxWidth 320 and maxHeight 250 it sends 320x300, 320x300, 320x250.
        webView.sendMessage(new LayoutMessage(this.isEnabled(), maxWidth, maxHeight + 50, maxWidth, maxHeight + 50, maxWidth, maxHeight));
        notifyAdLoaded();
        return true;
    }
}
