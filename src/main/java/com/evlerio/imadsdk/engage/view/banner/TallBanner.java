/*
 * Sizes the collapsed banner from ExpandableBanner fields instead of resources, copying
 * expandedWidth and expandedTopMargin.
 */
package com.evlerio.imadsdk.engage.view.banner;

import android.content.res.Resources;

import com.evlerio.imadsdk.engage.view.AdEventDispatcher;

/**
 * Expandable banner collapsed to a full-width 250 dp block; expanded, the ad area opens below it.
 */
public class TallBanner extends ExpandableBanner {

    public TallBanner(boolean closable, int screenWidth, int screenHeight, int density, AdEventDispatcher stateListener, Resources resources) {
        super(closable, screenWidth, screenHeight, 250 * density, stateListener, resources);
    }

    @Override
    protected void loadDimensions(Resources resources) {
        bannerWidth = expandedWidth;
        // Because the height is tied to the top margin, the collapsed block and the gap above the
        // expanded area are always the same size.
        bannerHeight = expandedTopMargin;
    }
}
