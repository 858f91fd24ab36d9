/*
 * Keeps one process-wide copy of the server's app configuration and answers settings questions
 * from it. doCheckAppConfig fetches the config asynchronously. On success the response is held in
 * memory and written to the "app_config" preferences; on failure the same check runs again three
 * minutes later with no listener. Every getter reads the in-memory response once one has arrived,
 * otherwise the preferences saved by an earlier run, and most getters replace non-positive values
 * with a fixed default. The version checks and the one-shot local broadcast build on the same
 * fallbacks.
 */
package cn.pritanor.android.manager;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pritanor.android.action.Application;
import cn.pritanor.android.action.BuildConfig;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.response.restful.AppConfigResponse;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;
import cn.pritanor.android.util.Utils;

import com.blankj.utilcode.util.SPUtils;

public class AppConfigManager {

    /**
     * A no-argument Handler binds to the looper of the thread that first calls getInstance, so the
     * delayed retry runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;

    private AppConfigResponse mAppConfigResponse;
    /**
     * Set only after a successful fetch; it lets later non-forced checks answer onReady without a
     * network call.
     */
    private boolean mHasUpdated = false;
    /**
     * Guards sendBroadcast so the update broadcast goes out at most once, until
     * resetHasSentSettingsUpdatedBroadcast clears it.
     */
    private boolean mHasSentBroadcast = false;

    /**
     * Holder class: the JVM creates INSTANCE once, on the first call to getInstance.
     */
    private static class SingletonInstance {
        private static final AppConfigManager INSTANCE = new AppConfigManager();
    }

    public static AppConfigManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private AppConfigManager() {
        // The retry passes no listener and no force flag. A successful retry therefore announces
        // itself only through sendBroadcast(false), and a check that is already satisfied by then
        // returns at once.
        mRunnable = () -> {
            Log.d("AppConfigManager", "run: retry get app config");
            doCheckAppConfig(false, null);
        };
    }

    public interface ResponseListener {
        void onReady();
        void onFail();
    }

    /**
     * A missing or non-positive minimum API level disables both update checks. For example, a
     * minimum of 21 on a device at SDK 19 also returns false, so that device is never prompted.
     */
    private boolean canUpdate() {
        int minApiLevel = getMinApiLevel();
        if (minApiLevel <= 0) {
            return false;
        } else {
            return Build.VERSION.SDK_INT >= minApiLevel;
        }
    }

    public void doCheckAppConfig(boolean forceRefresh, ResponseListener listener) {
        // Without forceRefresh, one earlier success is enough: the listener gets onReady
        // immediately and no request is made.
        if (!forceRefresh && mHasUpdated) {
            if (listener != null) {
                listener.onReady();
            }
            return;
        }

        ApiUtils.getApiInterface().getAppConfig(2001)
                .enqueue(new BaseCallback<AppConfigResponse>() {
                    @Override
                    protected void onFailure(RetrofitException e) {
                        super.onFailure(e);

                        // The listener hears about the failure first. The retry is then scheduled
                        // 3 * 60 * 1000 = 180000 ms later, and each further failure schedules
                        // another.
                        if (listener != null) {
                            listener.onFail();
                        }

                        // retry get app config
                        mHandler.postDelayed(mRunnable, 3 * 60 * 1000);
                    }

                    @Override
                    protected void onSuccess(AppConfigResponse response) {
                        // The in-memory copy is set before persisting, so from now on every getter
                        // reads this response instead of the preferences.
                        mAppConfigResponse = response;
                        updateConfig(response);

                        mHasUpdated = true;
                        // A caller-supplied listener decides what happens next. Only listener-less
                        // checks, such as the timed retry, fall through to sendBroadcast, which
                        // sends nothing unless an update applies.
                        if (listener != null) {
                            listener.onReady();
                        } else {
                            sendBroadcast(false);
                        }
                    }
                });
    }

    public String getAppStoreUrl() {
        // Falls back to a fixed store link when neither the response nor the preferences hold a
        // non-empty URL.
        String googleMarketUrl = (mAppConfigResponse == null)
                ? getSharePrefs().getString("app_store_url")
                : mAppConfigResponse.getAppStoreUrl();

        return TextUtils.isEmpty(googleMarketUrl)
                ? "https://play.google.com/store/apps/details?id=cn.pritanor.android.action" : googleMarketUrl;
    }

    public int getAudioAdInterval() {
        int interval = (mAppConfigResponse == null)
                ? getSharePrefs().getInt("audio_ad_interval")
                : mAppConfigResponse.getAudioAdInterval();
        // The value is passed through unscaled; zero or a negative value becomes 3600.
        return interval <= 0 ? 3600 : interval;
    }

    public int getChannelRefreshInterval() {
        // stored and received in seconds, returned in milliseconds
        int interval = (mAppConfigResponse == null)
                ? getSharePrefs().getInt("channel_refresh_interval")
                : mAppConfigResponse.getChannelRefreshInterval();
        // Example: 60 gives 60000. A value of 0 stays 0 and negative values are left unscaled, so
        // both are replaced by the 300000 default.
        if (interval > -1) {
            interval *= 1000;
        }
        return interval <= 0 ? 300000 : interval;
    }

    public int getEventBannerScrollInterval() {
        int interval = (mAppConfigResponse == null)
                ? getSharePrefs().getInt("event_banner_scroll_interval")
                : mAppConfigResponse.getEventBannerScrollInterval();
        // Same scaling as the channel interval: 10 gives 10000, and anything not positive becomes
        // 15000.
        if (interval > -1) {
            interval *= 1000;
        }
        return interval <= 0 ? 15000 : interval;
    }

    public int getInteractiveTrackingInterval() {
        int interval = (mAppConfigResponse == null)
                ? getSharePrefs().getInt("interactive_tracking_interval")
                : mAppConfigResponse.getInteractiveTrackingInterval();
        // Returned unscaled; a non-positive value becomes 600, as in getLiveTrackingInterval.
        return interval <= 0 ? 600 : interval;
    }

    /**
     * Unlike the other numeric getters, no default is substituted, so a zero or negative value
     * reaches the caller as is.
     */
    public int getInterstitialCount() {
        int count = (mAppConfigResponse == null)
                ? getSharePrefs().getInt("interstitial_action_count")
                : mAppConfigResponse.getInterstitialActionCount();
        return count;
    }

    public int getLiveTrackingInterval() {
        int interval = (mAppConfigResponse == null)
                ? getSharePrefs().getInt("live_tracking_interval")
                : mAppConfigResponse.getLiveTrackingInterval();
        return interval <= 0 ? 600 : interval;
    }

    public long getPrerollCacheSize() {
        long maxSize = mAppConfigResponse == null
                ? getSharePrefs().getLong("preroll_cache_size")
                : mAppConfigResponse.getPrerollCacheSize();
        // Read as a long from both sources; a non-positive size becomes 31457280.
        return maxSize <= 0 ? 31457280L : maxSize;
    }

    public boolean hasSentSettingsUpdatedBroadcast() {
        return mHasSentBroadcast;
    }

    public boolean isInteractiveBannerEnabled() {
        // When the preferences are the source and the key was never saved, the banner counts as
        // enabled.
        boolean enabled = (mAppConfigResponse == null)
                ? getSharePrefs().getBoolean("interactive_banner_enabled", true)
                : mAppConfigResponse.isInteractiveBannerEnabled();
        return enabled;
    }

    /**
     * Compares the installed version with the server minimum, and only when the API level
     * check passes.
     */
    public boolean needForceUpdate() {
        return canUpdate()
                ? Utils.olderVersion(BuildConfig.VERSION_NAME, getMinVersion())
                : false;
    }

    /**
     * Same API-level gate as needForceUpdate, but compared against the latest advertised version,
     * so it can be true while needForceUpdate is false.
     */
    public boolean needNotifyUpdate() {
        return canUpdate()
                ? Utils.olderVersion(BuildConfig.VERSION_NAME, getLatestVersion())
                : false;
    }

    /**
     * Lets a later sendBroadcast fire again.
     */
    public void resetHasSentSettingsUpdatedBroadcast() {
        mHasSentBroadcast = false;
    }

    public void sendBroadcast(boolean isShowForceUpdate) {
        // A caller asking to show the forced update bypasses the version checks. Otherwise nothing
        // is sent when neither a forced nor an optional update applies.
        if (!isShowForceUpdate && !needForceUpdate() && !needNotifyUpdate()) {
            return;
        }

        if (mHasSentBroadcast) {
            return;
        }

        Intent intent = new Intent("app_config_updated_broadcast");
        intent.putExtra("args_is_show_force_update",  isShowForceUpdate);
        // Delivered only within the app through LocalBroadcastManager, using the application
        // context.
        LocalBroadcastManager.getInstance(Application.getContext()).sendBroadcast(intent);
        mHasSentBroadcast = true;
    }

    private String getLatestVersion() {
        return mAppConfigResponse == null
                ? getSharePrefs().getString("version")
                : mAppConfigResponse.getLatestVersion();
    }

    private int getMinApiLevel() {
        return mAppConfigResponse == null
                ? getSharePrefs().getInt("min_api_level")
                : mAppConfigResponse.getMinApiLevel();
    }

    private String getMinVersion() {
        return mAppConfigResponse == null
                ? getSharePrefs().getString("min_version")
                : mAppConfigResponse.getMinVersion();
    }

    /**
     * All persisted values live in the "app_config" preferences file. This lets values from a
     * previous launch answer the getters before the first fetch succeeds.
     */
    private SPUtils getSharePrefs() {
        return SPUtils.getInstance("app_config");
    }

    /**
     * The keys written here must match the keys the getters read. The two mainpage entries are
     * stored, but no getter in this class reads them.
     */
    private void updateConfig(AppConfigResponse response) {
        SPUtils sp = getSharePrefs();

        sp.put("min_api_level", response.getMinApiLevel());
        sp.put("min_version", response.getMinVersion());
        sp.put("version", response.getLatestVersion());
        sp.put("app_store_url", response.getAppStoreUrl());

        sp.put("channel_refresh_interval", response.getChannelRefreshInterval());
        sp.put("audio_ad_interval", response.getAudioAdInterval());
        sp.put("live_tracking_interval", response.getLiveTrackingInterval());
        sp.put("interactive_tracking_interval", response.getInteractiveTrackingInterval());
        sp.put("interactive_banner_enabled", response.isInteractiveBannerEnabled());

        sp.put("mainpage_section", response.getMainPageSection());
        sp.put("mainpage_highlight", response.getMainPageHighlight());

        sp.put("preroll_cache_size", response.getPrerollCacheSize());
        sp.put("event_banner_scroll_interval", response.getEventBannerScrollInterval());
        sp.put("interstitial_action_count", response.getInterstitialActionCount());
    }
}
