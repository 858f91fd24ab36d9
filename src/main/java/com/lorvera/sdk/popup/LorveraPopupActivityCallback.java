/*
 * Implemented by LorveraPopup; both popup screens call it for closing, load failure, clicks and
 * URLs that the page requests.
 */
package com.lorvera.sdk.popup;

import android.app.Activity;

/**
 * Told by a popup's screen of what happens in it.
 */
public interface LorveraPopupActivityCallback {
    void popupWillClose();

    void popupDidClosed();

    void popupLoadFail();

    /** The ad itself was tapped. */
    void popupDidClick(Activity activity);

    /** The ad page asked to open a URL. */
    void popupRequestUrl(String url, Activity activity);
}
