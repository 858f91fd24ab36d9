/*
 * Pairs a zone name with the EngageAdView that shows its ad; both values are fixed at
 * construction, since there are no setters.
 */
package com.evlerio.imadsdk.engage.ad;

import com.evlerio.imadsdk.engage.view.EngageAdView;

/**
 * A loaded engage ad: its zone and the view that shows it.
 */
public class EngageAd {

    private String zone;
    private EngageAdView adView;

    public EngageAd(String zone, EngageAdView adView) {
        this.zone = zone;
        this.adView = adView;
    }

    public String getZone() {
        return zone;
    }

    public EngageAdView getAdView() {
        return adView;
    }
}
