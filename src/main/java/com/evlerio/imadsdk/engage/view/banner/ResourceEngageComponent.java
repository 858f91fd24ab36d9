/*
 * A StandardBanner that runs the base attach step and then overrides its layout, so both the ad
 * view and its container stretch to the parent's width at the standard height, anchored at the
 * top.
 */
package com.evlerio.imadsdk.engage.view.banner;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;

/**
 * A standard-height component that spans the full width of its parent.
 */
public class ResourceEngageComponent extends StandardBanner {

    public ResourceEngageComponent(boolean closable, Resources resources) {
        super(closable, resources);
    }

    @Override
    public void attachViews(EngageAdView adView, FrameLayout container, AdWebView webView, View bannerView, View collapseButton, FrameLayout footer) {
        super.attachViews(adView, container, webView, bannerView, collapseButton, footer);

        FrameLayout.LayoutParams adLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        adLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        adView.setLayoutParams(adLayout);
        // Replacing the container's params drops the fixed width and centre gravity that
        // StandardBanner set, so the container becomes full width.
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
    }
}
