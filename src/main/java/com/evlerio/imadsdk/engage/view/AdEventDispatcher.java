/*
 * Forwards ad lifecycle and interaction events to one host callback, always passing the ad most
 * recently given to setAd. Every notify method does nothing when the callback is null, so a
 * dispatcher built without one is inert.
 */
package com.evlerio.imadsdk.engage.view;

import com.evlerio.imadsdk.engage.IMAdEngage;
import com.evlerio.imadsdk.engage.ad.EngageAd;

public class AdEventDispatcher {

    private IMAdEngage.AdEventCallback callback;
    /**
     * Set after construction. Until setAd runs, every event reports a null ad, so callers should
     * attach the ad before any event can fire.
     */
    private EngageAd ad;

    public AdEventDispatcher(IMAdEngage.AdEventCallback callback, IMAdEngage.EngageExtraCallback extraCallback) {
        this.callback = callback;
    }

    public void setAd(EngageAd ad) {
        this.ad = ad;
    }

    public void notifyActionWillBegin() {
        if (callback != null) {
            callback.adActionWillBegin(ad);
        }
    }

    public void notifyActionWillLeaveApplication() {
        if (callback != null) {
            callback.adActionWillLeaveApplication(ad);
        }
    }

    public void notifyDidBeginPreview() {
        if (callback != null) {
            callback.adDidBeginPreview(ad);
        }
    }

    public void notifyDidCancelExpand() {
        if (callback != null) {
            callback.adDidCancelExpand(ad);
        }
    }

    public void notifyDidCloseExpanded() {
        if (callback != null) {
            callback.adDidCloseExpanded(ad);
        }
    }

    public void notifyDidEndPreview() {
        if (callback != null) {
            callback.adDidEndPreview(ad);
        }
    }

    public void notifyDidExpand() {
        if (callback != null) {
            callback.adDidExpand(ad);
        }
    }

    public void notifyDidUnload() {
        if (callback != null) {
            callback.adDidUnload(ad);
        }
    }

    public void notifyWasClicked() {
        if (callback != null) {
            callback.adWasClicked(ad);
        }
    }
}
