/*
 * Single-method callback interface whose track method is handed a UrlProvider.
 */
package com.evlerio.imadsdk.tracking;

public interface TrackingCallback {
    void track(UrlProvider urlProvider);
}
