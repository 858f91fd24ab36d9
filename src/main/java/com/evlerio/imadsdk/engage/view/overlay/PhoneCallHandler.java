/*
 * Hands tel: URIs to whatever app resolves an ACTION_VIEW intent for them, then tells the
 * dispatcher that an action is starting and leaving the app.
 */
package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.evlerio.imadsdk.engage.view.AdEventDispatcher;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;

/**
 * URL handler for tel: links. It starts a view intent so that a dialer app on the device
 * can handle the call.
 *
 */
public class PhoneCallHandler implements AdWebViewClient.UriHandler {

    private Activity activity;
    private AdEventDispatcher listener;

    public PhoneCallHandler(Activity activity, AdEventDispatcher stateListener) {
        this.activity = activity;
        listener = stateListener;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return "tel".equals(uri.getScheme());
    }

    @Override
    public void destroy() {
        activity = null;
        listener = null;
    }

    @Override
    public boolean handle(Uri uri, AdWebView webView) {
        // Returns true in every case, including after destroy and when no app takes the intent, so
        // tel: URIs are never left unconsumed by this handler.
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app resolves the intent, the dispatcher is not notified.
                return true;
            }
            if (listener != null) {
                listener.notifyActionWillBegin();
                listener.notifyActionWillLeaveApplication();
            }
        }
        return true;
    }
}
