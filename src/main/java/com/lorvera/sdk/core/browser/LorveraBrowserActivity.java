/*
 * Hosts ad landing pages in an activity whose layout is built in code. onCreate looks up the
 * opening controller's callback by the key in its intent, builds the progress strip, web view and
 * button bar, loads the URL, then broadcasts a show notice and calls browserDidShow. Closing goes
 * through close or onDestroy. The closing flag makes browserWillClose fire once whichever comes
 * first, and destroy always ends with browserDidClose.
 */
package com.lorvera.sdk.core.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvera.sdk.core.activity.LorveraActivity;
import com.lorvera.sdk.core.settings.LorveraSettingsManager;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.core.webview.LorveraWebChromeClient;
import com.lorvera.sdk.core.webview.LorveraWebView;
import com.lorvera.sdk.manager.LorveraManager;

/**
 * The in-app browser for ad landing pages: a progress strip, the page, and a bar with back,
 * forward, reload and close. Web links stay in it; other schemes go to the app that handles them.
 * The controller that opened it is told through the callback stored under the callback key.
 */
public class LorveraBrowserActivity extends LorveraActivity implements View.OnClickListener {

    public static final String EXTRA_URL = "LORVERA_BROWSER_URL_KEY";
    public static final String EXTRA_CALLBACK_KEY = "LORVERA_BROWSER_CALLBACK_KEY";

    private LorveraWebView webView;
    private LorveraWebChromeClient chromeClient;
    private ProgressBar progressBar;
    private LinearLayout toolbar;
    private ImageButton backButton, forwardButton, reloadButton, closeButton;
    private LorveraBrowserActivityCallback callback;
    private boolean closing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller registered itself under this key before starting the browser. A missing
        // key or entry leaves the callback null, and every call on it checks for that.
        callback = LorveraUtil.getBrowserActivityCallbacks(getIntent().getStringExtra(EXTRA_CALLBACK_KEY));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // Horizontal style with a maximum of 100 shows progress as a percentage in a 3dp strip.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(3)));

        webView = new LorveraWebView(this);
        webView.applySettings(LorveraSettingsManager.getInAppBrowserWebViewSetting());
        chromeClient = new LorveraWebChromeClient(this);
        chromeClient.setLorveraWebView(webView);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                // Returning false lets the web view load http and https pages itself.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                }
                try {
                    // Any other scheme, such as tel: or mailto:, is handed to the system and never
                    // loaded here.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LorveraLog.error("no app for " + url, e, LorveraBrowserActivity.this);
                }
                // True even when no app took the link, so the web view never tries to load the
                // unknown scheme itself.
                return true;
            }
        });
        // Height 0 with weight 1 gives the web view all the space between the progress strip and
        // the 48dp bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        toolbar = new LinearLayout(this);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        // The order of these calls fixes the buttons' left-to-right order in the bar.
        backButton = addToolbarButton(android.R.drawable.ic_media_previous);
        forwardButton = addToolbarButton(android.R.drawable.ic_media_next);
        reloadButton = addToolbarButton(android.R.drawable.ic_menu_rotate);
        closeButton = addToolbarButton(android.R.drawable.ic_menu_close_clear_cancel);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));

        // A local broadcast, so only receivers inside this app hear that the browser has opened.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("kLorveraShowInAppbrowserNotification"));
        if (callback != null) {
            callback.browserDidShow();
        }
    }

    /**
     * Hides the bars while a video of the page plays full size.
     */
    public void startHideElementsByCustomView() {
        toolbar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public void endHideElementsByCustomView() {
        // Only the bar comes back; the progress strip reappears on the next setCustomProgress
        // below 100.
        toolbar.setVisibility(View.VISIBLE);
    }

    public void setCustomProgress(int progress) {
        progressBar.setProgress(progress);
        // Example: progress 40 with the bar visible shows the strip. Progress 100, or any value
        // while the bar is hidden for a video, hides it.
        progressBar.setVisibility(progress < 100 && toolbar.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (webView.canGoBack()) webView.goBack();
        } else if (v == forwardButton) {
            if (webView.canGoForward()) webView.goForward();
        } else if (v == reloadButton) {
            webView.reload();
        } else if (v == closeButton) {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves a full-size video, then steps back in history, and closes the browser
        // only when neither applies.
        if (chromeClient.isInCustomView()) {
            chromeClient.onHideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    @Override
    public void close() {
        // The callback hears of the close before the activity finishes.
        notifyWillClose();
        super.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The web view is paused and resumed together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers an activity destroyed without close, for example by the system; after close it
        // does nothing.
        notifyWillClose();
        LorveraManager.handleCloseInAppBrowser(this);
        if (callback != null) {
            callback.browserDidClose();
        }
        // The web view is destroyed last, after every callback has run.
        webView.destroy();
    }

    private void notifyWillClose() {
        // closing makes browserWillClose fire at most once for each activity.
        if (!closing) {
            closing = true;
            if (callback != null) {
                callback.browserWillClose();
            }
        }
    }

    private ImageButton addToolbarButton(int icon) {
        ImageButton button = new ImageButton(this);
        button.setImageResource(icon);
        button.setBackgroundColor(0xFF000000);
        button.setOnClickListener(this);
        // Width 0 with weight 1 gives each button an equal share of the bar.
        toolbar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return button;
    }

    private int dp(int value) {
        // Converts dp to pixels for this screen; for example, 48 on a density-2 screen gives 96,
        // and the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
