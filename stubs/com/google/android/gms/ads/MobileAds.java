// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** SDK entry point: initialisation has nothing to start, so it reports completion at once. */
public final class MobileAds {
    private static volatile boolean initialized;
    private static volatile boolean appMuted;

    private MobileAds() {
    }

    /**
     * The listener is called at once, on the caller's thread, before this returns, while the SDK
     * reports completion later.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    /** The stand-in serves no web ads, so a web view needs no link to the SDK. */
    public static void registerWebView(WebView webView) {
    }
}
