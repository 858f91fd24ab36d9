// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): AdsManager.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one ad break holding a plain placeholder ad of no length: init reports LOADED; start
 * reports the content paused, the ad started and completed, the content resumed and all ads
 * completed. Events come on the main thread, one per main-loop turn, and stop after destroy.
 */
public class AdsManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final Ad placeholderAd = new Ad(new UniversalAdId("stand-in", "placeholder"));
    private Ad currentAd;
    private boolean destroyed;

    AdsManager() {
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void init() {
        post(AdEvent.AdEventType.LOADED);
    }

    /**
     * The settings are ignored here, while the IMA SDK applies them to how the ads are rendered.
     */
    public void init(AdsRenderingSettings settings) {
        init();
    }

    public void start() {
        post(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        MAIN.post(() -> currentAd = placeholderAd);
        post(AdEvent.AdEventType.STARTED);
        post(AdEvent.AdEventType.COMPLETED);
        MAIN.post(() -> currentAd = null);
        post(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
        post(AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    public Ad getCurrentAd() {
        return currentAd;
    }

    /**
     * This does nothing, unlike the IMA SDK, where pause and resume act on the ad that is playing.
     * Here no ad media ever plays.
     */
    public void pause() {
    }

    public void resume() {
    }

    /** The placeholder break is over as soon as it starts, so there is nothing left to drop. */
    public void discardAdBreak() {
    }

    public void destroy() {
        destroyed = true;
        currentAd = null;
    }

    private void post(AdEvent.AdEventType type) {
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            AdEvent event = new AdEvent(type);
            for (AdEvent.AdEventListener listener : eventListeners) {
                listener.onAdEvent(event);
            }
        });
    }
}
