/*
 * Builds and loads the popup's web view before its screen opens, then reports once through the
 * callback. The created event comes when the page finishes; the error event comes when loading
 * fails or the popup has no modal. Set the size and the callback with the chained setters before
 * calling make(). The sizes default to 0, and make() throws if no callback is set. The finished
 * flag turns the web view's repeated finish and error events into a single report, and the popup
 * screen later reads back the layout size set here.
 */
package com.lorvera.sdk.popup.util;

import android.app.Activity;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lorvera.sdk.core.modal.ad.LorveraModal;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.core.webview.LorveraWebView;
import com.lorvera.sdk.popup.LorveraPopup;

/**
 * Prepares the content of a popup before its screen opens: the web view with the ad page (its
 * html address or markup, or a page made from its image), loaded off screen at the content size.
 * A video popup has no page; its video plays in the popup's screen, so it is ready at once.
 */
public class LorveraPopupWebViewMaker {

    private final Activity activity;
    private final LorveraPopup popup;
    private int contentWidth;
    private int contentHeight;
    private LorveraPopupWebViewMakerCallback callback;
    private LorveraWebView webView;
    private boolean finished = false;

    public LorveraPopupWebViewMaker(Activity activity, LorveraPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    public LorveraPopupWebViewMaker setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
        return this;
    }

    public LorveraPopupWebViewMaker setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        return this;
    }

    public LorveraPopupWebViewMaker setLorveraPopupWebViewMakerCallback(LorveraPopupWebViewMakerCallback callback) {
        this.callback = callback;
        return this;
    }

    public LorveraPopup getPopup() {
        return popup;
    }

    /**
     * The web view with the loaded page, or null for a video popup.
     */
    public LorveraWebView getWebView() {
        return webView;
    }

    public void make() {
        LorveraModal modal = popup.getLorveraModal();
        if (modal == null) {
            callback.onLorveraPopupWebViewError();
            return;
        }
        if (modal.getVideoUrl() != null && !modal.getVideoUrl().isEmpty()) {
            // Reported synchronously, before make() returns, with the web view still null.
            callback.didLorveraPopupWebViewCreated(this);
            return;
        }

        webView = new LorveraWebView(activity);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // LorveraPopupActivity reads this size back to size the web view on screen.
        webView.setLayoutParams(new FrameLayout.LayoutParams(contentWidth, contentHeight));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can run more than once, for redirects or after an error, so only
                // the first event counts; if an error is reported first, any later finish stays
                // silent.
                if (!finished) {
                    finished = true;
                    callback.didLorveraPopupWebViewCreated(LorveraPopupWebViewMaker.this);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!finished) {
                    finished = true;
                    callback.onLorveraPopupWebViewError();
                }
            }
        });

        String html = modal.getHtml();
        if (html != null && (html.startsWith("http://") || html.startsWith("https://"))) {
            webView.loadUrl(html);
        } else if (html != null && !html.trim().isEmpty()) {
            // With a null base URL the markup has no origin, so relative links inside it do not
            // resolve.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            String page = LorveraUtil.makePopup(modal.getImg(), modal.getUrl(), contentWidth, contentHeight);
            webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
        }
    }
}
