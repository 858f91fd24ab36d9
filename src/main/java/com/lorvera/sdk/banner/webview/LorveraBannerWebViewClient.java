/*
 * Routes navigation and load events from a banner ad's WebView to the banner view, the controller
 * and a callback. LorveraClickHandler classifies each URL. MRAID and Lorvera command URLs go to
 * the banner view's event handlers, and click-type URLs go to the callback. Load outcome is
 * tracked in loadFailed: onReceivedError sets it, and onPageFinished then skips the finished
 * notification but still resizes and configures the banner. The banner view and callback are set
 * after construction, and onPageFinished and the click paths call into them directly.
 */
package com.lorvera.sdk.banner.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lorvera.sdk.banner.LorveraBannerView;
import com.lorvera.sdk.core.controller.LorveraController;
import com.lorvera.sdk.core.modal.ad.LorveraModal;
import com.lorvera.sdk.core.util.LorveraClickHandler;
import com.lorvera.sdk.core.util.LorveraConstant;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.webview.LorveraWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 *  This web view client class comes with functions extended from LorveraWebViewClient for banner ad's web view.
 */
public class LorveraBannerWebViewClient extends LorveraWebViewClient {
    private LorveraBannerWebViewClientCallback callback;
    private LorveraBannerView bannerView;
    private LorveraController controller;
    /**
     * Once any load error is reported this stays true, since nothing here resets it, so every
     * later onPageFinished skips bannerWebViewDidPageFinished.
     */
    private boolean loadFailed = false;

    public LorveraBannerWebViewClient(Activity context, LorveraController controller) {
        super(context);
        this.controller = controller;
    }

    public void setBannerView(LorveraBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public void setCallback(LorveraBannerWebViewClientCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns false to let the WebView load the URL itself and true when the URL is consumed here;
     * a type not listed below falls to the default case, which reports a click and returns true.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LorveraLog.debug("shouldOverrideUrlLoading() " + url, this);

        LorveraModal lorveraModal = controller.getLorveraModal();
        // A URL that begins with the ad's html string is loaded in place before any
        // classification; when the html is null this check is skipped.
        if ((lorveraModal.getHtml() != null) && (url.startsWith(lorveraModal.getHtml()))) {
            return false;
        }
        switch (LorveraClickHandler.getLorveraWebRequestActionType(url)) {
            case LORVERA_WEB_REQUEST_ACTION_TYPE_MRAID_ACCTION:
                LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_MRAID_ACCTION", this);
                parseCommandUrl(url);
                return true;
            case LORVERA_WEB_REQUEST_ACTION_TYPE_LORVERA_ACTION:
                LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_LORVERA_ACTION", this);
                parseLorveraCommandUrl(url);
                return true;
            case LORVERA_WEB_REQUEST_ACTION_TYPE_YOUTUBE_LINK:
                LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_YOUTUBE_LINK", this);
                return false;
            case LORVERA_WEB_REQUEST_ACTION_TYPE_NORMAL_HTTP_LINK:
                LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_NORMAL_HTTP_LINK", this);
                // For an MRAID campaign an ordinary link navigates inside the WebView; for any
                // other campaign type it is reported as a click and is not loaded.
                if (controller.getCampaignType() == LorveraConstant.LorveraBannerCampaignType.LORVERA_CAMPAIGN_TYPE_MRAID) {
                    return false;
                } else {
                    callback.webViewDidClick(url);
                }
                return true;
            case LORVERA_WEB_REQUEST_ACTION_TYPE_ERROR:
                LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_ERROR", this);
                return false;
            default:
                callback.webViewDidClick(url);
                break;
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LorveraLog.debug("onPageFinished(), url = " + url, this);
        super.onPageFinished(view, url);
        // Clickable and focusable are cleared after every page load, failed ones included.
        webView.setClickable(false);
        webView.setFocusable(false);

        // After onReceivedError has set loadFailed, this notification is skipped, yet the banner
        // is still resized and configured below.
        if (callback != null && !loadFailed) {
            callback.bannerWebViewDidPageFinished();
        }

        bannerView.resizeHeight();
        bannerView.applyServerSetting();

        // MRAID handling starts only after the resize and the server settings have been applied.
        if (controller.getCampaignType() == LorveraConstant.LorveraBannerCampaignType.LORVERA_CAMPAIGN_TYPE_MRAID) {
            LorveraLog.debug("handleMRAIDBanner", this);
            bannerView.handleMRAIDBanner();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The banner is hidden only when a callback is set, but the failure is recorded either
        // way.
        if (callback != null) {
            callback.webViewLoadFailed();
            bannerView.setVisibility(View.GONE);
        }
        this.loadFailed = true;
    }

    /**
     * Unlike shouldOverrideUrlLoading, this only dispatches the URL and never loads it; SMS and
     * tel links also stop auto-reload and send an mraid close event to the banner view.
     */
    public void openUrl(String url) {
        LorveraLog.debug("openUrl()", this);
        try {
            // A URL without a literal scheme separator is decoded before it is classified, so an
            // encoded scheme such as "sms%3A..." becomes "sms:..." and is matched as an SMS link.
            if (url.indexOf(':') < 0) {
                url = URLDecoder.decode(url, "UTF-8");
            }
            LorveraLog.debug("openUrl() Url :" + url, this);
            LorveraConstant.LorveraWebRequestActionType webRequestActionType = LorveraClickHandler.getLorveraWebRequestActionType(url);

            switch (webRequestActionType) {
                case LORVERA_WEB_REQUEST_ACTION_TYPE_MRAID_ACCTION:
                    LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_MRAID_ACCTION", this);
                    parseCommandUrl(url);
                    break;
                case LORVERA_WEB_REQUEST_ACTION_TYPE_LORVERA_ACTION:
                    LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_LORVERA_ACTION", this);
                    parseLorveraCommandUrl(url);
                    break;
                case LORVERA_WEB_REQUEST_ACTION_TYPE_INTERNAL_LINK:
                    LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_INTERNAL_LINK", this);
                    callback.webViewDidClick(url);
                    break;
                case LORVERA_WEB_REQUEST_ACTION_TYPE_ERROR:
                    LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_ERROR", this);
                    break;
                case LORVERA_WEB_REQUEST_ACTION_TYPE_SMS_LINK:
                    LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_SMS_LINK", this);
                    callback.webViewDidClick(url);
                    callback.bannerStopAutoReload();
                    bannerView.handleMRAIDBannerEvent("mraid://mraidClose");
                    break;
                case LORVERA_WEB_REQUEST_ACTION_TYPE_TELL_LINK:
                    LorveraLog.debug("LORVERA_WEB_REQUEST_ACTION_TYPE_TELL_LINK", this);
                    callback.webViewDidClick(url);
                    callback.bannerStopAutoReload();
                    bannerView.handleMRAIDBannerEvent("mraid://mraidClose");
                    break;
                // Any other type is reported as a click and stops auto-reload, with no close
                // event.
                default:
                    callback.webViewDidClick(url);
                    callback.bannerStopAutoReload();
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void parseCommandUrl(String url) {
        LorveraLog.debug("parseCommandUrl url :" + url, this);
        bannerView.handleMRAIDBannerEvent(url);
    }

    private void parseLorveraCommandUrl(String url) {
        LorveraLog.debug("parseLorveraCommandUrl url :" + url, this);
        bannerView.handleLorveraBannerEvent(url);
    }

    /**
     * Runs script in the webView field inherited from the parent client; null or empty script is
     * ignored.
     */
    public void injectJavaScript(String js) {
        executeJavaScript(webView, js);
    }

    @SuppressLint("NewApi")
    private void executeJavaScript(WebView webView, String js) {
        if (!TextUtils.isEmpty(js)) {
            // From API 19 the script is evaluated directly with a result callback; below that it
            // is loaded as a URL, so js "a()" becomes "javascript:a()" and yields no result.
            if (Build.VERSION.SDK_INT>=19){
                LorveraLog.debug("injectJavaScript js :" + js, this);
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        handleResult(s);
                    }

                    // The result of the evaluated script is ignored.
                    public void handleResult(String result) {}
                });
            } else {
                LorveraLog.debug("injectJavaScript js :" + js, this);
                webView.loadUrl("javascript:" + js);
            }
        }
    }
}
