/*
 * Extends the shared chrome client for banner ad WebViews and overrides none of its callbacks; it
 * holds a banner view, a controller and a controller listener, each set through its own setter
 * after construction.
 */
package com.lorvera.sdk.banner.webview;

import android.app.Activity;

import com.lorvera.sdk.banner.LorveraBannerView;
import com.lorvera.sdk.core.controller.LorveraController;
import com.lorvera.sdk.core.controller.LorveraControllerListener;
import com.lorvera.sdk.core.webview.LorveraWebChromeClient;

/**
 * This chrome client is using for webview that is for banner ads.
 *
 */
public class LorveraBannerWebChromeClient extends LorveraWebChromeClient {
    private LorveraBannerView bannerView;
    private LorveraController controller;
    private LorveraControllerListener controllerListener;

    /**
     * The activity only goes to the parent chrome client, and the three fields stay null until
     * their setters are called.
     */
    public LorveraBannerWebChromeClient(Activity context) {
        super(context);
    }

    public void setBannerView(LorveraBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public void setLorveraBannerController(LorveraController controller) {
        this.controller = controller;
    }

    public void setmBannerControllerListener(LorveraControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }
}
