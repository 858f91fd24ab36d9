/*
 * An ExpandableBanner given 50 times the rounded density. After the base class attaches its views,
 * the ad view is laid out at banner size, centred at the bottom and raised by one banner height
 * for each index step.
 */
package com.evlerio.imadsdk.engage.view.banner;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.engage.view.AdEventDispatcher;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;

/**
 * Expandable banner that starts at the bottom of the screen; banners with a higher index sit one
 * banner height above the previous one.
 */
public class BottomBanner extends ExpandableBanner {

    private int bannerIndex;

    public BottomBanner(boolean closable, int screenWidth, int screenHeight, int density, int bannerIndex, AdEventDispatcher stateListener, Resources resources) {
        super(closable, screenWidth, screenHeight, 50 * density, stateListener, resources);
        this.bannerIndex = bannerIndex;
    }

    @Override
    public void attachViews(EngageAdView adView, FrameLayout container, AdWebView webView, View bannerView, View collapseButton, FrameLayout footer) {
        super.attachViews(adView, container, webView, bannerView, collapseButton, footer);

        FrameLayout.LayoutParams adLayout = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        adLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Stacks banners upward: if bannerHeight is 150 px, index 0 sits on the bottom edge and
        // index 2 gets a 300 px margin.
        adLayout.bottomMargin = bannerIndex * bannerHeight;
        adView.setLayoutParams(adLayout);
    }
}
