/*
 * Collects the values that describe the app, the SDK and the device: the package name and version,
 * the fixed SDK version and type codes, and the platform's OS version, manufacturer, model and
 * screen metrics.
 */
package com.lorvera.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The app, SDK and device values sent with the SDK's requests.
 */
public class LorveraDeviceInfo {

    private static final String SDK_VERSION = "4.4.2";
    private static final String SDK_BUILD_VERSION = "3";
    /** Android, as the server tells the platforms apart. */
    private static final int OS_TYPE = 2;
    /** The native Android SDK. */
    private static final int SDK_TYPE = 2;

    private final Context context;

    public LorveraDeviceInfo(Context context) {
        // Keeps only the application context, so an activity passed in is not held after it ends.
        this.context = context.getApplicationContext();
    }

    public String getAppIdentifier() {
        return context.getPackageName();
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package manager does not know this package.
            return "";
        }
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getSDKBuildVersion() {
        return SDK_BUILD_VERSION;
    }

    public int getOSType() {
        return OS_TYPE;
    }

    public int getSDKType() {
        return SDK_TYPE;
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public int getScreenWidth() {
        // The metrics are read from the resources on each call; nothing is cached here.
        return getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public float getScreenDensity() {
        // Density is the factor from dp to pixels; for example, 2.0 means 1 dp is 2 pixels.
        return getDisplayMetrics().density;
    }

    private DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }
}
