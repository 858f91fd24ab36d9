/*
 * Shows one banner ad's content inside the banner and runs the commands its page sends. loadModal
 * replaces any earlier content with either a video view or a web view wired to banner web view and
 * chrome clients, then loadPage chooses between a page address, inline markup and a generated
 * image page. Height comes from the ad's width and height. For image ads without known
 * proportions, the image page reports its size through a JavaScript bridge and resizeHeight
 * adjusts the height later. The mraid and lorvera handlers, expand and resumeTheOverlayView share
 * webViewClient and the overlay fields.
 */
package com.lorvera.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.lorvera.sdk.banner.webview.LorveraBannerWebChromeClient;
import com.lorvera.sdk.banner.webview.LorveraBannerWebViewClient;
import com.lorvera.sdk.core.controller.LorveraControllerListener;
import com.lorvera.sdk.core.modal.ad.LorveraModal;
import com.lorvera.sdk.core.settings.LorveraSettingsManager;
import com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerCampaignType;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.core.webview.LorveraWebView;
import com.lorvera.sdk.video.LorveraVideoView;

/**
 * The view of a banner: a web view with the ad page (its html address or markup, or an image
 * page made from its image), or a video view for video campaigns. It is as wide as the banner and
 * as high as the ad's proportions make it. MRAID ads may expand into a full-screen overlay, which
 * a close button, the ad's close command or the back button closes again.
 */
public class LorveraBannerView extends FrameLayout {

    /** The full-screen overlay of an expanded ad while it shows, otherwise null. */
    public View expandedView;

    private final Activity activity;
    private final LorveraBanner banner;
    private final LorveraControllerListener controllerListener;
    private LorveraWebView webView;
    private LorveraBannerWebViewClient webViewClient;
    private LorveraWebView expandedWebView;
    private LorveraVideoView videoView;
    /**
     * Pixel size the image page reports through getImageSize; both stay 0 until then, and
     * clearContent resets them so a new ad never inherits an old image's proportions.
     */
    private int imageWidth;
    private int imageHeight;

    LorveraBannerView(Activity activity, LorveraBanner banner, LorveraControllerListener controllerListener) {
        super(activity);
        this.activity = activity;
        this.banner = banner;
        this.controllerListener = controllerListener;
        setVisibility(View.GONE);
    }

    public LorveraVideoView getVideoView() {
        return videoView;
    }

    void loadModal(LorveraModal modal, LorveraBannerCampaignType campaignType) {
        // Only one content view exists at a time: the previous web or video view is destroyed
        // first and the image size is reset.
        clearContent();
        if (campaignType == LorveraBannerCampaignType.LORVERA_CAMPAIGN_TYPE_VIDEO) {
            videoView = new LorveraVideoView(activity, banner, modal);
            addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight(modal)));
            // A video has no page to wait for, so the finished-loading callback is sent straight
            // away.
            banner.bannerWebViewDidPageFinished();
            return;
        }

        webView = new LorveraWebView(activity);
        // This client object is later reused by the expanded web view, so commands from either
        // page reach this view.
        webViewClient = new LorveraBannerWebViewClient(activity, banner);
        webViewClient.setBannerView(this);
        webViewClient.setCallback(banner);
        webViewClient.setLorveraWebView(webView);
        LorveraBannerWebChromeClient chromeClient = new LorveraBannerWebChromeClient(activity);
        chromeClient.setBannerView(this);
        chromeClient.setLorveraBannerController(banner);
        chromeClient.setmBannerControllerListener(controllerListener);
        chromeClient.setLorveraWebView(webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.addJavascriptInterface(new ImagePageInterface(), "interface");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Height is fixed from the ad's proportions when they are known, otherwise WRAP_CONTENT
        // until resizeHeight learns the image size.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight(modal)));
        loadPage(webView, modal);
    }

    /**
     * Sets the content height from the ad's proportions, or from the image's when the ad has none.
     */
    public void resizeHeight() {
        LorveraModal modal = banner.getLorveraModal();
        // Whichever content view exists; loadModal never leaves both set.
        View content = webView != null ? webView : videoView;
        if (modal == null || content == null) return;
        int width = banner.getBannerWidth();
        int height;
        // Ad proportions take priority over the reported image size. For example, a 320-pixel-wide
        // banner and a 640x100 ad give 320*100/640 = 50; integer division drops any fraction.
        if (modal.getWidth() > 0 && modal.getHeight() > 0) {
            height = width * modal.getHeight() / modal.getWidth();
        } else if (imageWidth > 0 && imageHeight > 0) {
            height = width * imageHeight / imageWidth;
        } else {
            // With neither size known, the current height stays as it is, which can be
            // WRAP_CONTENT.
            return;
        }
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // Only a real change updates the layout and notifies the banner, so repeated calls with
        // the same size send no extra resize events.
        if (params.height != height) {
            params.height = height;
            content.setLayoutParams(params);
            banner.notifyResize();
        }
    }

    public void applyServerSetting() {
        if (webView != null) {
            webView.applySettings(LorveraSettingsManager.getBannerWebViewSetting());
        }
    }

    /**
     * An MRAID ad handles its own touches, and is told it is ready once its page has loaded.
     */
    public void handleMRAIDBanner() {
        // Video content has no web view, so there is nothing to do.
        if (webView == null) return;
        webView.setClickable(true);
        webView.setFocusable(true);
        // The guard keeps the script from failing on a page that never defined mraid or its
        // fireReadyEvent.
        webViewClient.injectJavaScript("if (window.mraid && typeof mraid.fireReadyEvent === 'function') { mraid.fireReadyEvent(); }");
    }

    /**
     * Runs an mraid: command of the ad: close, expand (to the url given, or the ad page) or open.
     */
    public void handleMRAIDBannerEvent(String url) {
        LorveraLog.mraidDebug("handleMRAIDBannerEvent " + url, banner);
        Uri uri = Uri.parse(url);
        String command = commandOf(uri, "mraid");
        if ("close".equals(command)) {
            // close first collapses an expanded ad; only a close from an ad that is not expanded
            // hides the whole banner.
            if (expandedView != null) {
                resumeTheOverlayView();
            } else {
                banner.hide();
            }
        } else if ("expand".equals(command)) {
            // A missing url parameter gives null, which makes expand show the ad's own page in the
            // overlay.
            expand(uri.getQueryParameter("url"));
        } else if ("open".equals(command)) {
            String target = uri.getQueryParameter("url");
            // Ignored when there is no target, or after clearContent has dropped the client.
            if (target != null && webViewClient != null) {
                webViewClient.openUrl(target);
            }
        } else {
            LorveraLog.mraidDebug("unsupported command: " + command, banner);
        }
    }

    /**
     * Runs a lorvera: command of the ad: close, click or open.
     */
    public void handleLorveraBannerEvent(String url) {
        Uri uri = Uri.parse(url);
        String command = commandOf(uri, "lorvera");
        if ("close".equals(command)) {
            banner.hide();
        } else if ("click".equals(command)) {
            banner.webViewDidClick();
        } else if ("open".equals(command)) {
            String target = uri.getQueryParameter("url");
            if (target != null && webViewClient != null) {
                webViewClient.openUrl(target);
            }
        } else {
            LorveraLog.debug("unsupported command: " + command, banner);
        }
    }

    /**
     * Closes what covers the screen: the expanded video, and the expanded ad overlay.
     */
    public void resumeTheOverlayView() {
        // An expanded video is collapsed even when there is no web overlay, which is why this
        // check comes before the early return.
        if (videoView != null && videoView.getViewState() == LorveraVideoView.VIEW_STATE_EXPANDED) {
            videoView.didClickCloseButton();
        }
        if (expandedView == null) return;
        ViewGroup parent = (ViewGroup) expandedView.getParent();
        if (parent != null) {
            parent.removeView(expandedView);
        }
        // The overlay's web view is destroyed after it leaves the hierarchy, and both fields are
        // cleared so expand can run again.
        expandedWebView.destroy();
        expandedWebView = null;
        expandedView = null;
        banner.changeFullscreenMode(false);
    }

    void injectJavaScript(String js) {
        if (webViewClient != null && js != null) {
            webViewClient.injectJavaScript(js);
        }
    }

    void destroy() {
        // The overlay lives in the activity's content frame, not in this view, so it must be
        // removed on its own before the content is cleared.
        resumeTheOverlayView();
        clearContent();
    }

    private void expand(String url) {
        // A second expand while one is open is ignored.
        if (expandedView != null) return;
        LorveraModal modal = banner.getLorveraModal();
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.BLACK);
        // Clickable so touches on the black background never fall through to the app beneath.
        overlay.setClickable(true);

        expandedWebView = new LorveraWebView(activity);
        // Sharing the banner's client routes commands from the expanded page through the same
        // handlers.
        expandedWebView.setWebViewClient(webViewClient);
        overlay.addView(expandedWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (url != null) {
            expandedWebView.loadUrl(url);
        } else if (modal != null) {
            loadPage(expandedWebView, modal);
        }

        ImageButton closeButton = new ImageButton(activity);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeTheOverlayView();
            }
        });
        // The button is 40 units passed through LorveraUtil.getRealPixel. Because it is added
        // after the web view, it sits above it in the top end corner.
        int size = LorveraUtil.getRealPixel(activity, 40);
        overlay.addView(closeButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));

        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay is attached to the activity's content frame, so it covers the app screen and
        // not just the banner's area; the field is set only after it is attached.
        expandedView = overlay;
        banner.changeFullscreenMode(true);
    }

    private void loadPage(LorveraWebView target, LorveraModal modal) {
        String html = modal.getHtml();
        if (html != null && (html.startsWith("http://") || html.startsWith("https://"))) {
            target.loadUrl(html);
        } else if (html != null && !html.trim().isEmpty()) {
            // With no base URL, relative links in the markup have nothing to resolve against.
            target.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            String page = LorveraUtil.makeBanner(modal.getImg(), modal.getUrl(), modal.getWidth(), modal.getHeight());
            target.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
        }
    }

    private int contentHeight(LorveraModal modal) {
        if (modal.getWidth() > 0 && modal.getHeight() > 0) {
            return banner.getBannerWidth() * modal.getHeight() / modal.getWidth();
        }
        // A zero or negative width or height counts as unknown; the view then sizes to its content
        // until resizeHeight corrects it.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void clearContent() {
        // Views are detached before the web and video views are destroyed.
        removeAllViews();
        if (webView != null) {
            webView.destroy();
            webView = null;
            webViewClient = null;
        }
        if (videoView != null) {
            videoView.destroy();
            videoView = null;
        }
        imageWidth = 0;
        imageHeight = 0;
    }

    /**
     * The command of a scheme:command URL; a command written with the scheme in front, as in
     * mraid://mraidClose, counts as the plain one.
     */
    private static String commandOf(Uri uri, String scheme) {
        String command = uri.getHost();
        if (command == null) return "";
        // Example: host mraidClose is longer than mraid and starts with it, ignoring case, so it
        // becomes Close and then close. A host of exactly mraid stays mraid.
        if (command.length() > scheme.length() && command.regionMatches(true, 0, scheme, 0, scheme.length())) {
            command = command.substring(scheme.length());
        }
        // Lowercasing makes command matching case-insensitive.
        return command.toLowerCase();
    }

    /**
     * Called by the page LorveraUtil.makeBanner builds for image ads, once its image has loaded.
     */
    private class ImagePageInterface {
        @JavascriptInterface
        public void getImageSize(int width, int height) {
            // WebView calls bridge methods on a background thread; these fields are only written
            // here and read later by resizeHeight on the UI thread.
            imageWidth = width;
            imageHeight = height;
        }

        @JavascriptInterface
        public void pageIsFinishLoading() {
            // Posting moves the layout change onto the UI thread, where views may be changed.
            post(new Runnable() {
                @Override
                public void run() {
                    resizeHeight();
                }
            });
        }
    }
}
