// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): AdsLoader.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests ads: a request with an ad tag gives an AdsManager with a placeholder ad break; one
 * without gives an ad error. Both are reported on the main thread.
 */
public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private boolean released;

    AdsLoader() {
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    /**
     * The ad tag is never fetched: any non-empty string gives a loaded manager, while the IMA SDK
     * requests the tag and can report an error when it gives no ads.
     */
    public void requestAds(AdsRequest request) {
        final String adTagUrl = request.getAdTagUrl();
        MAIN.post(() -> {
            if (released) {
                return;
            }
            if (TextUtils.isEmpty(adTagUrl)) {
                AdErrorEvent event = new AdErrorEvent(new AdError("no ad tag URL in the request"));
                for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                    listener.onAdError(event);
                }
                return;
            }
            AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager());
            for (AdsLoadedListener listener : loadedListeners) {
                listener.onAdsManagerLoaded(event);
            }
        });
    }

    /** The placeholder break has no post-roll, so the end of the content needs no answer. */
    public void contentComplete() {
    }

    public void release() {
        released = true;
    }
}
