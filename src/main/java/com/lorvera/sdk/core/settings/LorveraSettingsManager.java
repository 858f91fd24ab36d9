/*
 * Keeps one process-wide copy of the server's SDK settings and answers the SDK's questions about
 * them through static getters. start() first reads the advertising ID on a worker thread. Back on
 * the main thread, it asks the network manager for settings sent with that ID. A successful answer
 * replaces the whole settings object in one volatile write, so a reader on any thread sees either
 * the old object or the new one, never a mix. The getters read the current object on every call,
 * so a later answer changes their results from then on.
 */
package com.lorvera.sdk.core.settings;

import android.app.Activity;
import android.content.Context;

import com.lorvera.sdk.core.modal.settings.LorveraSettings;
import com.lorvera.sdk.core.modal.settings.LorveraWebViewSettings;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.advertisingid.LorveraAdvertisingIdGetter;
import com.lorvera.sdk.core.util.advertisingid.LorveraAdvertisingIdGetterCallback;
import com.lorvera.sdk.network.LorveraNetworkManager;
import com.lorvera.sdk.network.LorveraNetworkManagerListener;

/**
 * Holds the SDK settings the server sends. Until they arrive, or when the request fails, every
 * switch is off and the timeouts are 0.
 */
public class LorveraSettingsManager {

    private static final LorveraSettingsManager INSTANCE = new LorveraSettingsManager();

    /**
     * Starts as a default LorveraSettings, and every getter reads that until start() succeeds; an
     * error keeps whichever object was stored last.
     */
    private volatile LorveraSettings settings = new LorveraSettings();

    private LorveraSettingsManager() {
    }

    public static LorveraSettingsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Requests the settings for this app and device from the server.
     */
    public void start(Activity activity) {
        final Context context = activity.getApplicationContext();
        LorveraAdvertisingIdGetter.getInstance(context).getAdvertisingId(new LorveraAdvertisingIdGetterCallback() {
            @Override
            public void didAdvertisingIdReceived(LorveraAdvertisingIdGetter getter) {
                LorveraNetworkManager.getInstance(context).getSettings(getter.getAdvertisingId(), new LorveraNetworkManagerListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // Any other result type is ignored and the previous settings stay; calling
                        // start() again sends a new request, and its answer replaces the object
                        // again.
                        if (result instanceof LorveraSettings) {
                            settings = (LorveraSettings) result;
                            LorveraLog.debug("settings received", LorveraSettingsManager.this);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        LorveraLog.error("start()", e, LorveraSettingsManager.this);
                    }
                });
            }
        });
    }

    public static boolean isRemoteDebug() {
        // Each flag is an int and only exactly 1 reads as true, so 0 and 2 both give false.
        return INSTANCE.settings.getDebugMode() == 1;
    }

    public static boolean isAffiliateHandleRefreshBanner() {
        return INSTANCE.settings.getIsAffiliateHandleRefreshBanner() == 1;
    }

    public static boolean enableLocation() {
        return INSTANCE.settings.getEnableLocation() == 1;
    }

    /**
     * Seconds between location refreshes.
     */
    public static int getGeoTimeout() {
        return INSTANCE.settings.getGeoTimeout();
    }

    public static LorveraWebViewSettings getBannerWebViewSetting() {
        LorveraWebViewSettings setting = INSTANCE.settings.getBannerWebViewSetting();
        // Returns a fresh default object on each call when the server sent none, so callers never
        // get null, but changes made to that object are not kept.
        return setting != null ? setting : new LorveraWebViewSettings();
    }

    public static LorveraWebViewSettings getInAppBrowserWebViewSetting() {
        LorveraWebViewSettings setting = INSTANCE.settings.getInAppBrowserWebViewSetting();
        return setting != null ? setting : new LorveraWebViewSettings();
    }
}
