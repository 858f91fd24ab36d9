/*
 * Callers test the result with instanceof, as the settings manager does, because its type depends
 * on which request was made.
 */
package com.lorvera.sdk.network;

/**
 * Answer of a LorveraNetworkManager request: the result (settings, ad modal or redirect location)
 * or the error.
 */
public interface LorveraNetworkManagerListener {
    void onSuccess(Object result);

    void onError(Exception e);
}
