/*
 * Empty hooks for one controller's ad events: loading and failure, no-ad answers, showing and
 * hiding, clicks, the in-app browser, links into the app, resizing, mute changes and full-screen
 * changes. Each method receives the controller that fired it, so one listener can serve several
 * controllers. An owner subclasses this class and overrides only the events it needs. Every body
 * is empty, so an event without an override is dropped without notice, and an override whose
 * signature does not match adds a new method instead of replacing one.
 */
package com.lorvera.sdk.core.controller;

/**
 * Told of a controller's ad events. Every method does nothing here; override those needed.
 */
public class LorveraControllerListener {

    public void didLoadBanner(LorveraController controller) {
    }

    public void willShowBanner(LorveraController controller) {
    }

    public void didShowBanner(LorveraController controller) {
    }

    public void willHideBanner(LorveraController controller) {
    }

    public void didHideBanner(LorveraController controller) {
    }

    /** The server had no ad for the request. */
    public void openNoAdCallback(LorveraController controller) {
    }

    public void didLoadFailed(LorveraController controller) {
    }

    public void didClick(LorveraController controller) {
    }

    public void willShowInAppBrowser(LorveraController controller, String identifier) {
    }

    public void didShowInAppBrowser(LorveraController controller, String identifier) {
    }

    public void willCloseInAppBrowser(LorveraController controller, String identifier) {
    }

    public void didCloseInAppBrowser(LorveraController controller, String identifier) {
    }

    /** The ad asked to open a link of the app itself. */
    public void openInAppCallback(LorveraController controller, String url) {
    }

    public void onResizeBanner(LorveraController controller) {
    }

    public void didVideoPlayerMuteStatusChanged(LorveraController controller, boolean isMuted) {
    }

    /** An overlay of the ad is about to cover (true) or leave (false) the screen. */
    public void willShowingTheFullScreenLayout(LorveraController controller, boolean isFullscreen) {
    }

    public void lorveraBannerIsChangeToFullscreenMode(LorveraController controller, boolean isFullscreen) {
    }
}
