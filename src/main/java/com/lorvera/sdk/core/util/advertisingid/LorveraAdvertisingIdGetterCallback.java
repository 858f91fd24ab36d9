/*
 * The only hook of getAdvertisingId(callback); both fields of the getter it receives are already
 * written.
 */
package com.lorvera.sdk.core.util.advertisingid;

/**
 * Told on the main thread once the getter has read the advertising ID.
 */
public interface LorveraAdvertisingIdGetterCallback {
    void didAdvertisingIdReceived(LorveraAdvertisingIdGetter getter);
}
