package com.evlerio.imadsdk.engage.view.overlay;

import android.net.Uri;

import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;

/**
 * Handles the no ad fill event by notifying the {@link AdExecutor.AdLoadCallback}.
 *
 */
public class NoAdFillHandler implements AdWebViewClient.UriHandler {

    private AdExecutor.AdLoadCallback callback;
    private String adUnitId;

    public NoAdFillHandler(AdExecutor.AdLoadCallback callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return "evlerio".equals(uri.getScheme()) &&
                "noAdFill".equals(uri.getHost());
    }

    @Override
    public void destroy() {
        // Only the callback is cleared. Afterwards handle skips the report but still returns true,
        // so the URI stays consumed.
        callback = null;
    }

    @Override
    public boolean handle(Uri uri, AdWebView webView) {
        if (callback != null) {
            callback.adFailed(adUnitId, new Exception("No ads to fill"));
        }
        return true;
    }

}
