/*
 * Holds the views of one banner and its close flag so banner subclasses can lay them out and wire
 * them up. The constructor stores only the flag. attachViews must run before any method that
 * touches the views, because every view field is null until it does.
 */
package com.evlerio.imadsdk.engage.view.banner;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.EngageAdView;

/**
 * Abstract class to represent a Banner
 *
 */
public abstract class BannerBase {

    protected EngageAdView adView;
    protected FrameLayout container;
    protected AdWebView webView;
    protected View bannerView;
    protected View collapseButton;
    protected FrameLayout footer;
    protected boolean closable;

    public BannerBase(boolean closable) {
        this.closable = closable;
    }

    /**
     * Stores references to the views of the banner so they can be configured.
     */
    @CallSuper
    public void attachViews(EngageAdView adView, FrameLayout container, AdWebView webView,
            View bannerView, View collapseButton, FrameLayout footer) {
        this.adView = adView;
        this.container = container;
        this.webView = webView;
        this.bannerView = bannerView;
        this.collapseButton = collapseButton;
        this.footer = footer;
    }

    /**
     * Helper method to hide the keyboard.
     */
    protected void hideKeyboard() {
        // Needs bannerView and webView set by attachViews. The keyboard is hidden for the web
        // view's window, and HIDE_NOT_ALWAYS leaves it open if the user explicitly opened it.
        InputMethodManager imm = (InputMethodManager)bannerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(webView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
