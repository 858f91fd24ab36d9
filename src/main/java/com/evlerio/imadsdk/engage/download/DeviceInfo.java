/*
 * Static helpers for request values: a millisecond timestamp used as a cache buster, and the
 * advertising ID read through AdvertisingIdClient, which never throws to the caller.
 */
package com.evlerio.imadsdk.engage.download;

import android.content.Context;

import com.evlerio.imadsdk.common.util.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Device values sent with ad requests.
 */
public class DeviceInfo {

    /**
     * A value that differs on every call, so request URLs are never answered from a cache.
     */
    public static String getCacheBuster() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The advertising ID from Google Play services, or an empty string when it cannot be read.
     * Blocks, so it must not run on the UI thread.
     */
    public static String getAdvertisingId(Context context) {
        try {
            // getAdvertisingIdInfo throws when Play services are missing or unavailable, or when
            // it is called on the main thread; every such case ends in the catch below.
            String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            return id != null ? id : "";
        } catch (Exception e) {
            Logger.error("DeviceInfo", "advertising id", e);
            return "";
        }
    }
}
