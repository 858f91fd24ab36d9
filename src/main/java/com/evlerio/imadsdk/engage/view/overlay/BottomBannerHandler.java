package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.DisplayUtils;
import com.evlerio.imadsdk.engage.view.AdEventDispatcher;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.message.LayoutMessage;
import com.evlerio.imadsdk.engage.view.banner.BannerBase;
import com.evlerio.imadsdk.engage.view.banner.BottomBanner;

/**
 * Handles the bottom banner format in the adLoaded event, by triggering the
 * {@link AdLoadListener} and by sending the dimensions of the banner back to the web.
 *
 */
public class BottomBannerHandler extends UrlActionHandler {
    private int bannerIndex;
    private Resources resources;
    private int density;
    private AdEventDispatcher stateListener;

    public BottomBannerHandler(AdLoadListener callOnLoadListener, Activity activity, int bannerIndex, boolean enabled, AdEventDispatcher stateListener) {
        super(callOnLoadListener, activity, enabled);
        this.bannerIndex = bannerIndex;
        this.stateListener = stateListener;
        this.resources = activity.getResources();
        this.density = DisplayUtils.getDensity(activity);
    }

    @Override
    protected String getBannerFormat() {
        // Must equal the bannerFormat query value exactly for canHandle to match.
        return "1|";
    }

    @Override
    public BannerBase createBanner() {
        return new BottomBanner(isEnabled(), screenWidth, screenHeight, density, bannerIndex, stateListener, resources);
    }

    @Override
    public void destroy() {
        super.destroy();
        stateListener = null;
        resources = null;
    }

    @Override
    public boolean handle(Uri uri, AdWebView webView) {
        // Adds 50 to the height of the first two pairs; with maxHeight 600 that is 650, 650 and
        // 600.
        webView.sendMessage(new LayoutMessage(isEnabled(), maxWidth, maxHeight + 50, maxWidth, maxHeight + 50, maxWidth, maxHeight));
        notifyAdLoaded();

        // Returns true once the load was reported, like the other format handlers, so
        // the URI is marked consumed.
        return true;
    }
}
