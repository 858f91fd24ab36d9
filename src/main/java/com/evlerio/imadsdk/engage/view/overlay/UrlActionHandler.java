package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.CallSuper;

import com.evlerio.imadsdk.common.util.DisplayUtils;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;
import com.evlerio.imadsdk.engage.view.banner.BannerBase;

/**
 * Abstract class for all URL handlers which handle the adLoaded event.
 *
 */
public abstract class UrlActionHandler implements AdWebViewClient.UriHandler {

    private boolean enabled;
    protected AdLoadListener listener;
    protected int maxHeight;
    protected int maxWidth;
    protected int screenWidth;
    protected int screenHeight;

    /**
     * Package-private, so only handlers in this package can extend it. The sizes are fixed here
     * and not refreshed later.
     */
    UrlActionHandler(AdLoadListener callOnLoadListener, Activity activity, boolean enabled) {
        this.listener = callOnLoadListener;
        this.enabled = enabled;
        computeSizes(activity);
    }

    private void computeSizes(Activity activity) {
        screenWidth = DisplayUtils.getScreenWidth(activity);
        screenHeight = DisplayUtils.getScreenHeight(activity);
        maxHeight = DisplayUtils.getMaxSize(screenHeight, activity);
        maxWidth = DisplayUtils.getMaxSize(screenWidth, activity);
    }

    protected boolean isEnabled() {
        return enabled;
    }

    /**
     * Notifies the {@link AdLoadListener} that the ad was loaded.
     */
    protected void notifyAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    @CallSuper
    public void destroy() {
        // Subclasses must call this. Once listener is null, notifyAdLoaded does nothing.
        listener = null;
    }

    @Override
    public boolean canHandle(Uri uri) {
        // A null format matches nothing. Calling equals on the expected string makes a missing
        // bannerFormat parameter yield false, and the match is exact, trailing pipe included.
        String expectedFormat = getBannerFormat();
        if (expectedFormat == null) {
            return false;
        }
        return "evlerio".equals(uri.getScheme()) &&
                "adLoaded".equals(uri.getHost()) &&
                expectedFormat.equals(uri.getQueryParameter("bannerFormat")
                );
    }

    /**
     * Returns the expected format for this handler.
     */
    protected abstract String getBannerFormat();

    /**
     * @return The banner matching this handler type.
     */
    public abstract BannerBase createBanner();
}
