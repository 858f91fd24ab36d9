/*
 * Takes the base class dimensions and then widens the collapsed strip to expandedWidth.
 */
package com.evlerio.imadsdk.engage.view.banner;

import android.content.res.Resources;

import com.evlerio.imadsdk.engage.view.AdEventDispatcher;

/**
 * Expandable banner collapsed to a full-width 50 dp strip; expanded, the ad area opens below it.
 */
public class WideBanner extends ExpandableBanner {

    public WideBanner(boolean closable, int screenWidth, int screenHeight, int density, AdEventDispatcher stateListener, Resources resources) {
        super(closable, screenWidth, screenHeight, 50 * density, stateListener, resources);
    }

    @Override
    protected void loadDimensions(Resources resources) {
        // The base call must come first so that only the width is overwritten; if the base sets
        // bannerWidth, reversing the order would lose the full width.
        super.loadDimensions(resources);
        bannerWidth = expandedWidth;
    }
}
