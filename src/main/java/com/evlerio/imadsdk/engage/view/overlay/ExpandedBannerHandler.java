/*
 * Claims adLoaded URIs whose bannerFormat is 12| and builds an ExpandedBanner from the screen
 * size, density and resources captured at construction. When the load arrives, it reports layout
 * sizes to the web view and then notifies the load listener.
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
import com.evlerio.imadsdk.engage.view.banner.ExpandedBanner;

/**
 * Handles the expanded banner format in the adLoaded event, by triggering the
 * {@link AdLoadListener} and by sending the dimensions of the banner back to the web.
 *
 */
public class ExpandedBannerHandler extends UrlActionHandler {
    private Resources resources;
    private int density;
    private AdEventDispatcher stateListener;

    public ExpandedBannerHandler(AdLoadListener callOnLoadListener, Activity activity, boolean enabled, AdEventDispatcher stateListener) {
        super(callOnLoadListener, activity, enabled);
        // Resources and density are read once here and reused for every banner created.
        resources = activity.getResources();
        density = DisplayUtils.getDensity(activity);
        this.stateListener = stateListener;
    }

    @Override
    protected String getBannerFormat() {
        return "12|";
    }

    @Override
    public BannerBase createBanner() {
        return new ExpandedBanner(isEnabled(), screenWidth, screenHeight, density, stateListener, resources);
    }

    @Override
    public void destroy() {
        super.destroy();
        stateListener = null;
    }

    @Override
    public boolean handle(Uri uri, AdWebView webView) {
        // Sizes go out before the load notification. With maxWidth 320 and maxHeight 480 the
        // message carries 320, 530, 320, 530, 320, 480, because the first two pairs add 50 to the
        // height.
        webView.sendMessage(new LayoutMessage(isEnabled(), maxWidth, maxHeight + 50, maxWidth, maxHeight + 50, maxWidth, maxHeight));
        notifyAdLoaded();

        return true;
    }

}
