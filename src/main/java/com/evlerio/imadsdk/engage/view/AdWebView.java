/*
 * A WebView with JavaScript and DOM storage turned on. It runs ad pages and injects ScriptMessage
 * scripts into them.
 */
package com.evlerio.imadsdk.engage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.evlerio.imadsdk.engage.view.message.ScriptMessage;

/**
 * The WebView that runs an ad page. The SDK talks to the page by running the scripts of its
 * messages; while not touchable it passes touches through.
 */
public class AdWebView extends WebView {

    private boolean touchable = true;

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void sendMessage(ScriptMessage message) {
        // loadUrl with a javascript: script runs the script in the current page instead of
        // navigating away.
        loadUrl(message.buildScript());
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is not touchable, the superclass never sees the event, and returning false
        // lets parent views handle the touch.
        return touchable && super.onTouchEvent(event);
    }
}
