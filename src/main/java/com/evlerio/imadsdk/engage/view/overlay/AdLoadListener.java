/*
 * Two callbacks without arguments; implementers get no details about the page.
 */
package com.evlerio.imadsdk.engage.view.overlay;

/**
 * Told when the ad page reports it has loaded, and when it unloads itself.
 */
public interface AdLoadListener {
    void onAdLoaded();

    void onAdUnloaded();
}
