/*
 * Shows the web view that a LorveraPopupWebViewMaker has already loaded, looked up in temporary
 * storage by a key from the intent, so the page is not loaded a second time. The screen takes over
 * the web view's client and sends every link and load error to the popup's callback. The closing
 * flag makes popupWillClose fire at most once, and a load error sets it early so a failed popup
 * never reports that event. onDestroy reports popupDidClosed, tells the popup it is hidden,
 * broadcasts the close notice and destroys the web view.
 */
package com.lorvera.sdk.popup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvera.sdk.core.activity.LorveraActivity;
import com.lorvera.sdk.core.modal.ad.LorveraModalConfig;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.core.webview.LorveraWebView;
import com.lorvera.sdk.popup.util.LorveraPopupWebViewMaker;

/**
 * The screen of a popup ad: the page its maker prepared, over a dimmed background. Links of the
 * page go to the popup. The close button appears after the ad's close timeout, or never when the
 * ad does not allow closing; back closes too once the button shows.
 */
public class LorveraPopupActivity extends LorveraActivity {

    private LorveraPopupWebViewMaker maker;
    private LorveraPopupActivityCallback callback;
    private LorveraWebView webView;
    private ImageButton closeButton;
    private boolean closing = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maker = LorveraUtil.getPopupWebViewMakerFromTempStorage(getIntent().getStringExtra("LORVERA_POPUP_WEBVIEW_MAKER_KEY"));
        // A maker for a video popup has no web view, so this screen also finishes here for one.
        if (maker == null || maker.getWebView() == null) {
            // nothing to show, e.g. when the system recreated this screen
            finish();
            return;
        }
        LorveraLog.debug("popup of ad code " + getIntent().getStringExtra("LORVERA_POPUP_DYNAMIC_AD_CODE_KEY"), this);
        callback = maker.getPopup();
        webView = maker.getWebView();
        // Replaces the maker's client, so once the page is shown its events reach the popup
        // instead of the maker's one-time callback.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                callback.popupRequestUrl(url, LorveraPopupActivity.this);
                // Returning true stops the web view from loading the link itself and leaves the
                // decision to the popup.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                callback.popupLoadFail();
                // Set before finish() so that a later close() skips popupWillClose for a popup
                // that failed.
                closing = true;
                finish();
            }
        });

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xCC000000);
        ViewGroup.LayoutParams size = webView.getLayoutParams();
        // The web view keeps the content size the maker gave it and is centred over a dark layer
        // whose alpha of 0xCC is about 80% opacity.
        root.addView(webView, new FrameLayout.LayoutParams(size.width, size.height, Gravity.CENTER));

        closeButton = new ImageButton(this);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        closeButton.setVisibility(View.GONE);
        int buttonSize = LorveraUtil.getRealPixel(this, 40);
        root.addView(closeButton, new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END));
        setContentView(root);

        LorveraModalConfig config = maker.getPopup().getLorveraModal().getConfig();
        // A missing config counts as closable with no wait. An allowclose of 0 keeps the button
        // hidden for good, which also disables back. For example, a closetimeout of 5 shows the
        // button after 5 * 1000 = 5000 ms.
        if (config == null || config.getAllowclose() != 0) {
            int timeout = config == null ? 0 : config.getClosetimeout();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, timeout * 1000L);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does nothing while the close button is hidden.
        if (closeButton != null && closeButton.getVisibility() == View.VISIBLE) {
            close();
        }
    }

    @Override
    public void close() {
        if (!closing) {
            closing = true;
            if (callback != null) {
                callback.popupWillClose();
            }
        }
        super.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Null when onCreate finished early; nothing was shown, so nothing is reported.
        if (callback == null) return;
        callback.popupDidClosed();
        maker.getPopup().notifyDidHide();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("kLorveraClosePopupNotification"));
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }
}
