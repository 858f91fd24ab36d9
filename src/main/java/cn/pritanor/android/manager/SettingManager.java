/*
 * Downloads the app's server settings into a process-wide singleton and answers config queries
 * from them, with built-in defaults until a result is loaded. updateSettings reports through a
 * SettingListener when one is given, and otherwise through a local broadcast. A failed download or
 * an unparseable reply schedules a retry on mHandler that passes no listener, so a successful
 * retry is announced by the broadcast. needForceUpdate and needNotifyUpdate compare the installed
 * version name with the loaded versions, gated by the device OS check in canUpdate. init must run
 * before a broadcast or an installed-version lookup, because both use mContext.
 */
package cn.pritanor.android.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.pritanor.android.common.OkHttpUtils.MyOkHttpCallback;
import cn.pritanor.android.common.OkHttpUtils.MyOkHttpUtils;
import cn.pritanor.android.model.SettingResponse;
import cn.pritanor.android.util.Utils;

import com.orhanobut.logger.Logger;

public class SettingManager {
    private static final String TAG = "SettingManager";

    // Broadcast sent once the settings have been downloaded
    public static final String SETTINGS_UPDATED_BROADCAST = "SETTINGS_UPDATED_BROADCAST";

    /**
     * Delay before a failed request is retried: 3 * 60 * 1000 = 180000 milliseconds, the unit
     * Handler.postDelayed takes, so three minutes.
     */
    private static final int RETRY_INTERVAL = 3 * 60 * 1000;

    private static final SettingManager sInstance = new SettingManager();

    private ApiManager mApiManager;
    private Context mContext;
    private SettingResponse mSettingResponse;

    /**
     * Set only when sendBroadcast runs, so a load reported to a listener leaves it false; nothing
     * resets it.
     */
    private boolean mHasSentBroadcast;

    private Handler mHandler;
    /**
     * Retry task posted after a failure; it passes no listener, so a successful retry is announced
     * only by the broadcast.
     */
    private Runnable mRunnable = () -> {
        Log.d(TAG, "run: retry get setting");
        updateSettings(null);
    };

    private SettingManager() {
        mApiManager = ApiManager.getInstance();

        mHasSentBroadcast = false;
        // Handler() binds to the Looper of the thread running this constructor, and mRunnable runs
        // on that thread.
        mHandler = new Handler();
    }

    public static SettingManager getInstance() {
        return sInstance;
    }

    /**
     * Keeps the application context so the singleton does not hold an Activity; must be called
     * before sendBroadcast or getInstalledVersionName use mContext.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean hasSentSettingsUpdatedBroadcast() {
        return mHasSentBroadcast;
    }

    /**
     * Empty string until settings are loaded; showNotice relies on this to hide the notice.
     */
    public String getNotice() {
        String notice = "";
        if (mSettingResponse != null) {
            notice = mSettingResponse.getNotice();
        }

        return notice;
    }

    public String getMinOS() {
        String minOS = "";
        if (mSettingResponse != null) {
            minOS = mSettingResponse.getMinOS();
        }

        return minOS;
    }

    /**
     * Unlike getNotice and getMinOS, this and getLatestVersion give null when nothing is loaded;
     * the update checks treat null and empty alike through TextUtils.isEmpty.
     */
    public String getMinVersion() {
        String minVersion = null;
        if (mSettingResponse != null) {
            minVersion = mSettingResponse.getMinVersion();
        }

        return minVersion;
    }

    public String getLatestVersion() {
        String latestVersion = null;
        if (mSettingResponse != null) {
            latestVersion = mSettingResponse.getLatestVersion();
        }

        return latestVersion;
    }

    /**
     * Falls back to the built-in store page when no settings are loaded or they carry an empty
     * address.
     */
    public String getAppStoreUrl() {
        String appStoreUrl = null;
        if (mSettingResponse != null) {
            appStoreUrl = mSettingResponse.getAppStoreUrl();
        }

        if (TextUtils.isEmpty(appStoreUrl)) {
            appStoreUrl = "https://play.google.com/store/apps/details?id=cn.pritanor.android.action";
        }

        return appStoreUrl;
    }

    /**
     * Only -1 is replaced, by 60 * 60 = 3600; any other value from the settings, including 0, is
     * returned as is.
     */
    public int getAudioAdInterval() {
        int interval = -1;
        if (mSettingResponse != null) {
            interval = mSettingResponse.getAudioAdInterval();
        }

        // Set a default interval
        if (interval == -1) {
            interval = 60 * 60;
        }

        return interval;
    }

    /**
     * Same fallback as getAppStoreUrl: a built-in page address whenever the loaded value is null
     * or empty.
     */
    public String getCrtvUrl() {
        String crtvUrl = null;
        if (mSettingResponse != null) {
            crtvUrl = mSettingResponse.getCrtvUrl();
        }

        if (TextUtils.isEmpty(crtvUrl)) {
            crtvUrl = "http://video.radio.example/video/mobileAppPages/";
        }

        return crtvUrl;
    }

    public boolean showNotice() {
        return !(TextUtils.isEmpty(SettingManager.getInstance().getNotice()));
    }

    private boolean canUpdate() {
        // Removes the word in one casing, tried capitalised first, before comparing; e.g. a
        // release of "Android10" becomes "10".
        String osVersion = android.os.Build.VERSION.RELEASE;
        if (osVersion.contains("Android")) {
            osVersion = osVersion.replace("Android", "");
        } else if (osVersion.contains("android")) {
            osVersion = osVersion.replace("android", "");
        }

        String minOS = getMinOS();
        // Starts at 0 so that an empty OS version, an empty minOS or a NumberFormatException all
        // count as allowed.
        int retVal = 0;
        if (!TextUtils.isEmpty(osVersion) && !TextUtils.isEmpty(minOS)) {
            try {
                retVal = Utils.versionCompare(osVersion, minOS);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Logger.d(e.getLocalizedMessage());
            }
        }

        // Only a negative comparison result blocks the update checks below.
        return retVal >= 0;
    }

    /**
     * Version name of this app's own package; null if the lookup throws NameNotFoundException.
     */
    private String getInstalledVersionName() {
        try {
            return mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d(e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * True only when canUpdate passes, both versions are non-empty and versionCompare ranks the
     * installed name below minVersion; missing data never forces an update.
     */
    public boolean needForceUpdate() {
        if (!canUpdate())
            return false;

        String minVersion = getMinVersion();
        String versionName = getInstalledVersionName();

        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(minVersion)) {
            return Utils.versionCompare(versionName, minVersion) < 0;
        }
        else {
            return false;
        }
    }

    /**
     * Same rule as needForceUpdate, but against latestVersion, so it flags any newer release
     * rather than only a required one.
     */
    public boolean needNotifyUpdate() {
        if (!canUpdate())
            return false;

        String latestVersion = getLatestVersion();
        String versionName = getInstalledVersionName();
        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(latestVersion)) {
            return Utils.versionCompare(versionName, latestVersion) < 0;
        }
        else {
            return false;
        }
    }


    /**
     *  Get server settings
     */
    public void updateSettings(SettingListener listener) {
        // Requests with caching off so each call fetches the current settings; the request is
        // tagged with this class.
        MyOkHttpUtils.get()
                .url("https://api.radio.example/androidapi/hktb/setting/setting.json")
                .tag(getClass())
                .cache(false)
                .execute(new MyOkHttpCallback() {
                    @Override
                    public void onFailure(int code) {
                        // The listener learns of the failure at once, while the retry that follows
                        // is reported only by broadcast.
                        if (listener != null) {
                            listener.onSettingFail();
                        }

                        // In case of failure, retry after 3 minutes
                        mHandler.postDelayed(mRunnable, RETRY_INTERVAL);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Assigned before the null check, so a reply that fails to parse also
                        // drops any settings loaded earlier and the getters fall back to their
                        // defaults.
                        mSettingResponse = mApiManager.fromJson(response, SettingResponse.class);
                        if (mSettingResponse != null) {
                            Log.d(TAG, "onResponse: success");
                            // A listener replaces the broadcast: when one is given, no broadcast
                            // is sent and mHasSentBroadcast stays unchanged.
                            if (listener != null) {
                                listener.onSettingReady();
                            } else {
                                sendBroadcast();
                            }
                        } else {
                            // In case that JSON fail to parse, retry after 3 minutes
                            Log.e(TAG, "onResponse: failed to parse json");
                            if (listener != null) {
                                listener.onSettingFail();
                            }
                            mHandler.postDelayed(mRunnable, RETRY_INTERVAL);
                        }
                    }
                });
    }

    /**
     * Sets the flag before sending, so receivers that check hasSentSettingsUpdatedBroadcast see
     * true; LocalBroadcastManager delivers only within this app's process.
     */
    private void sendBroadcast() {
        mHasSentBroadcast = true;

        Intent intent = new Intent(SETTINGS_UPDATED_BROADCAST);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    // Callback used instead of the broadcast when a listener is given
    public interface SettingListener {
        void onSettingReady();
        void onSettingFail();
    }
}
