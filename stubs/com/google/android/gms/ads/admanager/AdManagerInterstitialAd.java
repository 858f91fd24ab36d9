// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): AdManagerInterstitialAd.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

/**
 * A placeholder interstitial: load always fills on the main thread, after {@link #loadTimeMs};
 * show reports the ad shown and then, on the next main-loop turn, dismissed, without covering the
 * screen.
 */
public class AdManagerInterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** How long a load takes on the main looper's clock, as a slow ad network would; 0 answers at once. */
    public static volatile long loadTimeMs;

    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo(AdManagerInterstitialAd.class.getName());
    private FullScreenContentCallback fullScreenContentCallback;
    private AppEventListener appEventListener;

    private AdManagerInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        // Never calls onAdFailedToLoad, unlike the SDK, whose network load can fail.
        MAIN.postDelayed(() -> loadCallback.onAdLoaded(new AdManagerInterstitialAd(adUnitId)), loadTimeMs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public AppEventListener getAppEventListener() {
        return appEventListener;
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        // With no callback nothing happens here, whereas the SDK still shows the ad.
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        // The SDK reports dismissal only when the user closes the ad.
        MAIN.post(callback::onAdDismissedFullScreenContent);
    }
}
