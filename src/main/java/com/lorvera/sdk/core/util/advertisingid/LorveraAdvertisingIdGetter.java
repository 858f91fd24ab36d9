/*
 * Holds the device's advertising ID and its tracking permission in one process-wide instance. The
 * Play services lookup blocks, so each getAdvertisingId(callback) call starts a new thread. That
 * thread writes both fields and only then posts the callback to the main thread. The callback
 * therefore runs after that run's values are written, including after a failed lookup.
 */
package com.lorvera.sdk.core.util.advertisingid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lorvera.sdk.core.util.LorveraLog;

/**
 * Reads the advertising ID from Google Play services on a worker thread. The status is true when
 * the user allows ad tracking; the ID stays null when it cannot be read.
 */
public class LorveraAdvertisingIdGetter {

    private static LorveraAdvertisingIdGetter instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String advertisingId;
    private boolean advertisingIdStatus;

    private LorveraAdvertisingIdGetter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot create two instances; only the context of the first call
     * is kept, and contexts passed later are ignored.
     */
    public static synchronized LorveraAdvertisingIdGetter getInstance(Context context) {
        if (instance == null) {
            instance = new LorveraAdvertisingIdGetter(context);
        }
        return instance;
    }

    public String getAdvertisingId() {
        // Holds the value read last; it is null before the first read finishes and after a failed
        // read.
        return advertisingId;
    }

    public boolean getAdvertisingIdStatus() {
        return advertisingIdStatus;
    }

    /**
     * Reads the ID again and then tells the callback.
     */
    public void getAdvertisingId(final LorveraAdvertisingIdGetterCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    advertisingId = info.getId();
                    advertisingIdStatus = !info.isLimitAdTrackingEnabled();
                } catch (Exception e) {
                    LorveraLog.error("getAdvertisingId()", e, LorveraAdvertisingIdGetter.this);
                    advertisingId = null;
                    // Any failure, such as Play services being unavailable, clears both fields
                    // instead of keeping an older value.
                    advertisingIdStatus = false;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.didAdvertisingIdReceived(LorveraAdvertisingIdGetter.this);
                    }
                });
            }
        }).start();
    }
}
