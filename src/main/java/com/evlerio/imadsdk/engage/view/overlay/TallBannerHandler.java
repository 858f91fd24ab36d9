/*
 * Claims adLoaded URIs whose bannerFormat is 11| and builds a TallBanner from the screen size,
 * density, dispatcher and resources read at construction.
 */
package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.DisplayUtils;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdEventDispatcher;
import com.evlerio.imadsdk.engage.view.message.LayoutMessage;
import com.evlerio.imadsdk.engage.view.banner.BannerBase;
import com.evlerio.imadsdk.engage.view.banner.TallBanner;

/**
 * Handles the tall banner format in the adLoaded event, by triggering the
 * {@link AdLoadListener} and by sending the dimensions of the banner back to the web.
 *
 */
public class TallBannerHandler extends UrlActionHandler {
    private Resources resources;
    private int density;
    private AdEventDispatcher stateListener;

    public TallBannerHandler(AdLoadListener callOnLoadListener, Activity activity, boolean enabled, AdEventDispatcher stateListener) {
        super(callOnLoadListener, activity, enabled);
        resources = activity.getResources();
        // Density is read once from the activity and passed to each banner created.
        density = DisplayUtils.getDensity(activity);
        this.stateListener = stateListener;
    }

    @Override
    protected String getBannerFormat() {
        return "11|";
    }

    @Override
    public BannerBase createBanner() {
        return new TallBanner(isEnabled(), screenWidth, screenHeight, density, stateListener, resources);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the dispatcher is cleared here; resources stay set after destroy.
        stateListener = null;
    }

    @Override
    public boolean handle(Uri uri, AdWebView webView) {
        // The first two pairs add 250 to the height rather than 50: maxWidth 320 and maxHeight 480
        // give 320, 730, 320, 730, 320, 480. The message goes out before the load notification.
        webView.sendMessage(new LayoutMessage(isEnabled(), maxWidth, maxHeight + 250, maxWidth, maxHeight + 250, maxWidth, maxHeight));
        notifyAdLoaded();
        return true;
    }

}
