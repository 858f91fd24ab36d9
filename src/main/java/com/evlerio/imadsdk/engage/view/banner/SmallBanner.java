/*
 * Sizes the collapsed strip from the expanded width instead of from resources, so it passes null
 * resources to the base class, and this override never reads them.
 */
package com.evlerio.imadsdk.engage.view.banner;

import android.content.res.Resources;

import com.evlerio.imadsdk.engage.view.AdEventDispatcher;

/**
 * Expandable banner whose collapsed strip spans the screen width at the 320x50 proportion and
 * expands to the whole screen.
 */
public class SmallBanner extends ExpandableBanner {

    public SmallBanner(boolean closable, int screenWidth, int screenHeight, AdEventDispatcher stateListener) {
        super(closable, screenWidth, screenHeight, 0, stateListener, null);
    }

    @Override
    protected void loadDimensions(Resources resources) {
        bannerWidth = expandedWidth;
        // Integer math: a width of 1080 px gives 1080*50/320 = 168 px, truncated from 168.75.
        bannerHeight = expandedWidth * 50 / 320;
    }
}
