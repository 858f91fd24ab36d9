/*
 * Claims adLoaded URIs whose bannerFormat is 7| and builds a SmallBanner from the screen size and
 * dispatcher, without resources or density.
 */
package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.net.Uri;

import com.evlerio.imadsdk.engage.view.AdEventDispatcher;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.message.LayoutMessage;
import com.evlerio.imadsdk.engage.view.banner.BannerBase;
import com.evlerio.imadsdk.engage.view.banner.SmallBanner;

/**
 * Handles the small banner format in the adLoaded event, by triggering the
 * {@link AdLoadListener} and by sending the dimensions of the banner back to the web.
 *
 */
public class SmallBannerHandler extends UrlActionHandler {
    private AdEventDispatcher stateListener;

    public SmallBannerHandler(AdLoadListener callOnLoadListener, Activity activity, boolean enabled, AdEventDispatcher stateListener) {
        super(callOnLoadListener, activity, enabled);
        this.stateListener = stateListener;
    }

    @Override
    protected String getBannerFormat() {
        return "7|";
    }

    @Override
    public BannerBase createBanner() {
        return new SmallBanner(isEnabled(), screenWidth, screenHeight, stateListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The dispatcher is cleared after the superclass drops the load listener.
        stateListener = null;
    }

    @Override
    public boolean handle(Uri uri, AdWebView webView) {
        // Every width and height pair is the plain maximum, with no extra height: maxWidth 320 and
        // maxHeight 480 give 320, 480 three times. The load listener is notified after the
        // message.
        webView.sendMessage(new LayoutMessage(isEnabled(), maxWidth, maxHeight, maxWidth, maxHeight, maxWidth, maxHeight));
        notifyAdLoaded();
        return true;
    }

}
