/*
 * Its only job is to pass 50 times the rounded density to ExpandableBanner; all sizing and
 * behaviour come from the base class.
 */
package com.evlerio.imadsdk.engage.view.banner;

import android.content.res.Resources;

import com.evlerio.imadsdk.engage.view.AdEventDispatcher;

/**
 * Expandable banner of the standard size whose expanded area opens below the 50 dp banner strip.
 */
public class ExpandedBanner extends ExpandableBanner {

    public ExpandedBanner(boolean closable, int screenWidth, int screenHeight, int density, AdEventDispatcher stateListener, Resources resources) {
        super(closable, screenWidth, screenHeight, 50 * density, stateListener, resources);
    }
}
