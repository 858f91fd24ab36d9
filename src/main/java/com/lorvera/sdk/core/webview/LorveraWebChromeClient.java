/*
 * Shows an HTML5 fullscreen video by attaching the page's custom view inside the LorveraWebView
 * itself, and detaches it again on hide. customView and customViewCallback are the shared state:
 * onShowCustomView sets them, onHideCustomView clears the view and answers through the callback,
 * and isInCustomView reads the view. When the root activity is a LorveraBrowserActivity, it is
 * told when fullscreen starts and ends, and it receives the page load progress.
 */
package com.lorvera.sdk.core.webview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorvera.sdk.core.browser.LorveraBrowserActivity;

public class LorveraWebChromeClient extends WebChromeClient
{
    /**
     * Hosts the fullscreen view and supplies its height; it stays null until setLorveraWebView is
     * called.
     */
    protected LorveraWebView webView;

    /**
     * Non-null exactly while a custom view is being shown, so it doubles as the in-fullscreen
     * flag.
     */
    protected View customView;
    /**
     * Kept so onHideCustomView can tell the WebView that the view it supplied has been dismissed.
     */
    protected WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Built on the first show and reused afterwards, so its height stays fixed at the web view
     * height measured at that moment.
     */
    protected FrameLayout.LayoutParams videoViewLayoutParams;
    private ProgressBar progressBar;

    /**
     * May be null; every use below checks it first.
     */
    protected Activity rootActivity;

    public LorveraWebChromeClient(Activity rootActivity)
    {
        this.rootActivity = rootActivity;
    }

    public void setLorveraWebView(LorveraWebView webView)
    {
        this.webView = webView;
    }

    public boolean isInCustomView()
    {
        return (customView != null);
    }

    public void setRootActivity(Activity rootActivity)
    {
        this.rootActivity = rootActivity;
    }

    /**
     * Show video in fullscreen mode.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
    {
        // A second show request while one is active is refused by reporting it hidden at once, and
        // the view already on screen is kept.
        if (customView != null)
        {
            callback.onCustomViewHidden();
            return;
        }

        customView = view;
        customViewCallback = callback;

        // A view that is not a FrameLayout is still recorded above, so isInCustomView reports true
        // even though nothing is attached.
        if (customView instanceof FrameLayout)
        {
            customView.setBackgroundColor(Color.BLACK);
            // Swallow touches so they do not reach the web view underneath
            customView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });

            // Height is the web view height plus 2 pixels, for example 800 becomes 802, centred
            // over the page.
            if (videoViewLayoutParams == null)
            {
                videoViewLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        webView.getHeight() + 2,
                        Gravity.CENTER
                );
            }

            if (rootActivity != null && rootActivity instanceof LorveraBrowserActivity)
            {
                ((LorveraBrowserActivity)rootActivity).startHideElementsByCustomView();
            }

            // Requires setLorveraWebView to have been called first, since the web view is read for
            // its height and used as the parent.
            webView.addView((FrameLayout) customView, videoViewLayoutParams);
        }
    }

    /**
     * Cancel video in fullscreen mode.
     */
    @Override
    public void onHideCustomView()
    {
        // A hide without a matching show is ignored, so the callback is never invoked twice.
        if (customView == null)
            return;

        if (rootActivity != null && rootActivity instanceof LorveraBrowserActivity)
        {
            ((LorveraBrowserActivity)rootActivity).endHideElementsByCustomView();
        }

        customView.setVisibility(View.GONE);
        webView.removeView(customView);

        // Cleared before the callback runs, so isInCustomView is already false if the WebView
        // reacts synchronously.
        customView = null;
        customViewCallback.onCustomViewHidden();
    }

    @Override
    public View getVideoLoadingProgressView()
    {
        // Created once, and only when an activity is available to build it; otherwise null is
        // returned.
        if (progressBar == null && rootActivity != null)
        {
            progressBar = new ProgressBar(rootActivity);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
        }
        return progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int progress)
    {
        // Forwards the WebView progress value, which runs from 0 to 100, to the browser activity's
        // own progress display.
        if (rootActivity != null && rootActivity instanceof LorveraBrowserActivity)
        {
            ((LorveraBrowserActivity)rootActivity).setCustomProgress(progress);
        }
    }
}
