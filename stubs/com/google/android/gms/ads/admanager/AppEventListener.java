// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): AppEventListener.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String data);
}
