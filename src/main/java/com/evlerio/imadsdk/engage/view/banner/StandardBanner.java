/*
 * A non-expanding banner sized from two dimension resources. attachViews centres the ad view and
 * its container at the top at that size, turns on touches in the web view and hides the collapse
 * control. The banner view becomes a close control only when the banner is closable.
 */
package com.evlerio.imadsdk.engage.view.banner;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evlerio.imadsdk.R;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;

/**
 * Banner of the standard size that does not expand. When closable, its close button hides it.
 */
public class StandardBanner extends BannerBase {

    /**
     * Pixel sizes read once in the constructor; subclasses read them too, as
     * ResourceEngageComponent does with the height.
     */
    protected int bannerWidth;
    protected int bannerHeight;

    public StandardBanner(boolean closable, Resources resources) {
        super(closable);
        bannerWidth = resources.getDimensionPixelSize(R.dimen.imadsdk_small_standard_banner_width);
        bannerHeight = resources.getDimensionPixelSize(R.dimen.imadsdk_small_standard_banner_height);
    }

    @Override
    public void attachViews(EngageAdView adView, FrameLayout container, AdWebView webView, View bannerView, View collapseButton, FrameLayout footer) {
        // The base attach step runs first, so the layout params set below replace any that it
        // applied.
        super.attachViews(adView, container, webView, bannerView, collapseButton, footer);

        FrameLayout.LayoutParams adLayout = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        adLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        adView.setLayoutParams(adLayout);
        FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        containerLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        container.setLayoutParams(containerLayout);

        webView.setTouchable(true);
        collapseButton.setVisibility(View.GONE);
        if (closable) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GONE hides the whole ad view and frees its space while keeping it in the
                    // hierarchy, so it can be made visible again.
                    StandardBanner.this.adView.setVisibility(View.GONE);
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }
}
