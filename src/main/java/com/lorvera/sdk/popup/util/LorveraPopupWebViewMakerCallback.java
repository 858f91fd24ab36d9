/*
 * The maker calls at most one of these for its page; the created event also comes for a video
 * popup, which loads nothing.
 */
package com.lorvera.sdk.popup.util;

/**
 * Told when the popup's web view has loaded its page, or failed to.
 */
public interface LorveraPopupWebViewMakerCallback {
    void didLorveraPopupWebViewCreated(LorveraPopupWebViewMaker lorveraPopupWebViewMaker);

    void onLorveraPopupWebViewError();
}
