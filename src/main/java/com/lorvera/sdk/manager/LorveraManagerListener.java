/*
 * Empty hooks the app subclasses to receive the manager's banner and popup events. They are keyed
 * by the ad's view instead of a controller, and unlike the controller listener, the in-app browser
 * events carry no identifier.
 */
package com.lorvera.sdk.manager;

import android.view.View;

/**
 * Told by LorveraManager of the ad events of a banner or popup the app asked for. The view is the
 * banner view, or null for a popup. Every method does nothing here; override those needed.
 */
public class LorveraManagerListener {

    public void didLoadBanner(View view) {
    }

    public void willShowBanner(View view) {
    }

    public void didShowBanner(View view) {
    }

    public void willHideBanner(View view) {
    }

    public void didHideBanner(View view) {
    }

    public void openNoAdCallback(View view) {
    }

    public void didLoadFailed(View view) {
    }

    public void didClick(View view) {
    }

    public void willShowInAppBrowser(View view) {
    }

    public void didShowInAppBrowser(View view) {
    }

    public void wilLCloseInAppBrowser(View view) {
    }

    public void didCloseInAppBrowser(View view) {
    }

    /** The ad asked to open a link of the app itself. */
    public void openInternalCallback(View view, String url) {
    }

    public void onResizeBanner(View view) {
    }

    /** isReady is true when the ad's sound is on. */
    public void lorveraBannerIsReadyChangeSoundSettings(boolean isReady) {
    }

    public void lorveraBannerIsChangeToFullscreenMode(boolean isFullscreen) {
    }
}
