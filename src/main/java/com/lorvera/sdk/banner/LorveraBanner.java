/*
 * Controller for one banner ad. It hands each received ad to its banner view and shows that view
 * when the view's web client reports that the page has finished. One main-thread Handler runs two
 * kept tasks: a reload that calls loadAd and a fade-out that animates the view away and then hides
 * it. Hiding and destroying clear both tasks so that neither fires afterwards.
 */
package com.lorvera.sdk.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lorvera.sdk.banner.webview.LorveraBannerWebViewClientCallback;
import com.lorvera.sdk.core.controller.LorveraController;
import com.lorvera.sdk.core.controller.LorveraControllerListener;
import com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerStatus;
import com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerType;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.manager.LorveraManager.LorveraBannerFadeinDirection;
import com.lorvera.sdk.manager.LorveraManager.LorveraBannerFadeoutDirection;
import com.lorvera.sdk.network.LorveraNetworkManager;

/**
 * A banner ad of a screen. Its view shows the loaded ad once the page has loaded, optionally
 * fading in from the top or bottom; it can fade out again after a delay, and with auto refresh on
 * it loads a new ad every few seconds while it shows.
 */
public class LorveraBanner extends LorveraController implements LorveraBannerWebViewClientCallback {

    /**
     * Used until another interval is set; startAutoReload treats zero or less as auto reload
     * turned off.
     */
    private static final int DEFAULT_AUTO_RELOAD_SECONDS = 30;
    private static final int FADE_IN_DURATION_MS = 500;

    private LorveraBannerView bannerView;
    private boolean autoRefresh;
    private int autoReloadSeconds = DEFAULT_AUTO_RELOAD_SECONDS;
    /**
     * Set when a reload is scheduled and cleared by stopAutoReload and destroy; a change of
     * interval reschedules only while it is set.
     */
    private boolean autoRefreshStarted = false;
    private boolean enableFadeinAnimation = false;
    private LorveraBannerFadeinDirection fadeinDirection = LorveraBannerFadeinDirection.LorveraBannerFadeinDirectionNone;
    private LorveraBannerFadeoutDirection fadeoutDirection = LorveraBannerFadeoutDirection.LorveraBannerFadeoutDirectionNone;
    /**
     * Both stay zero until the fade-out setter runs, so by default no fade-out is scheduled.
     */
    private int fadeoutDelaySeconds = 0;
    private int fadeoutDurationMs = 0;

    /**
     * Bound to the main looper, so the reload and fade-out tasks touch the view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as fields so the same instances can later be removed from the handler; a new Runnable
     * each time could not be cancelled.
     */
    private final Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };
    private final Runnable fadeoutTask = new Runnable() {
        @Override
        public void run() {
            fadeOut();
        }
    };

    /**
     * @param width the banner width in pixels
     */
    public LorveraBanner(LorveraControllerListener listener, Activity activity, Object rootElement, String identifier,
                         String adCode, float width, int height, boolean autoRefresh) {
        super(LorveraBannerType.LORVERA_BANNER_TYPE_BANNER, activity, rootElement, adCode, identifier, (int) width, height, listener);
        this.autoRefresh = autoRefresh;
        bannerView = new LorveraBannerView(activity, this, listener);
    }

    public LorveraBannerView getLorveraBannerView() {
        return bannerView;
    }

    public boolean isAutoRefreshStarted() {
        return autoRefreshStarted;
    }

    public void setLorveraBannerAutoReload(int seconds) {
        autoReloadSeconds = seconds;
        // Only an active cycle restarts, with the new delay counted from now; otherwise the value
        // is used at the next show.
        if (autoRefreshStarted) {
            startAutoReload();
        }
    }

    public void setEnableFadeinAnimation(boolean enable) {
        enableFadeinAnimation = enable;
    }

    public void setBannerFadeinPosition(LorveraBannerFadeinDirection direction) {
        fadeinDirection = direction;
    }

    /**
     * Once shown, the banner fades out after delaySeconds (0: never), taking durationMs.
     */
    public void setLorveraBannerFadeoutDelay(int delaySeconds, int durationMs) {
        fadeoutDelaySeconds = delaySeconds;
        fadeoutDurationMs = durationMs;
    }

    public void setLorveraBannerFadeoutPosition(LorveraBannerFadeoutDirection direction) {
        fadeoutDirection = direction;
    }

    /**
     * A load asked for from outside replaces a pending auto reload.
     */
    @Override
    public void loadAd() {
        // The reload task also comes through here, so every load starts with no reload pending;
        // the next show schedules the next reload.
        stopAutoReload();
        super.loadAd();
    }

    @Override
    protected void didLorveraModalReceived() {
        if (listener != null) {
            listener.didLoadBanner(this);
        }
        bannerView.loadModal(lorveraModal, campaignType);
    }

    @Override
    public void hide() {
        // Cancels the reload, the pending fade-out and any running animation before hiding, so
        // none of them moves the view afterwards.
        stopAutoReload();
        handler.removeCallbacks(fadeoutTask);
        bannerView.animate().cancel();
        bannerView.setVisibility(View.GONE);
        if (bannerView.getVideoView() != null) {
            bannerView.getVideoView().pause();
        }
        super.hide();
    }

    @Override
    public void destroy() {
        // A null token removes every pending task and message of this handler, both reload and
        // fade-out.
        handler.removeCallbacksAndMessages(null);
        autoRefreshStarted = false;
        bannerView.destroy();
        super.destroy();
    }

    /**
     * The loaded ad's page has finished loading: the banner shows.
     */
    @Override
    public void bannerWebViewDidPageFinished() {
        // Ignores page-finished calls after destroy and any that arrive without a newly loaded ad,
        // such as a second finish while the banner is already showing.
        if (destroyed || bannerStatus != LorveraBannerStatus.LORVERA_STATUS_LOADED) return;
        bannerView.injectJavaScript(lorveraModal.getJs());
        if (listener != null) {
            listener.willShowBanner(this);
        }
        // fadeIn sets alpha and offset on this thread before the next draw, so making the view
        // visible first does not flash it at full opacity.
        bannerView.setVisibility(View.VISIBLE);
        if (enableFadeinAnimation) {
            fadeIn();
        }
        LorveraLog.debug("STATE: LORVERA_STATUS_SHOWING", this);
        // The status changes between the two listener calls: willShowBanner sees the loaded state
        // and didShowBanner sees the showing state.
        bannerStatus = LorveraBannerStatus.LORVERA_STATUS_SHOWING;
        if (listener != null) {
            listener.didShowBanner(this);
        }
        if (fadeoutDelaySeconds > 0) {
            // Seconds are multiplied as a long, so 5 gives a 5000 ms delay.
            handler.postDelayed(fadeoutTask, fadeoutDelaySeconds * 1000L);
        }
        if (autoRefresh) {
            // Every show schedules the next reload. The reload loads a new ad whose show schedules
            // the one after it, which keeps the cycle going.
            startAutoReload();
        }
    }

    @Override
    public void bannerStopAutoReload() {
        stopAutoReload();
    }

    @Override
    public void webViewLoadFailed() {
        loadFail();
    }

    @Override
    public void webViewDidClick() {
        // Without a URL, the controller decides what the click opens; the overload below handles
        // the page's URL instead. In both cases the listener hears of the click after the action.
        handleClickAction(activity);
        if (listener != null) {
            listener.didClick(this);
        }
    }

    @Override
    public void webViewDidClick(String url) {
        handleUrlAction(url, activity);
        if (listener != null) {
            listener.didClick(this);
        }
    }

    /**
     * An overlay of the banner (an expanded ad or video) starts or stops covering the screen.
     */
    public void changeFullscreenMode(boolean isFullscreen) {
        if (listener != null) {
            listener.willShowingTheFullScreenLayout(this, isFullscreen);
            listener.lorveraBannerIsChangeToFullscreenMode(this, isFullscreen);
        }
    }

    public void videoPlayerMuteStatusChanged(boolean isMuted) {
        if (listener != null) {
            listener.didVideoPlayerMuteStatusChanged(this, isMuted);
        }
    }

    /**
     * Reports an event of the banner's video to the tracking server.
     */
    public void trackVideoAction(String eventAction) {
        if (lorveraModal != null && activity != null) {
            // Skipped when no ad is loaded or no activity is known, because the request needs
            // both.
            LorveraNetworkManager.getInstance(activity).trackVideoAction(lorveraModal, adCode, eventAction);
        }
    }

    int getBannerWidth() {
        return displayWidth;
    }

    void notifyResize() {
        if (listener != null) {
            listener.onResizeBanner(this);
        }
    }

    private void startAutoReload() {
        // Removing the task first keeps at most one reload pending, and an interval of zero or
        // less schedules nothing.
        handler.removeCallbacks(reloadTask);
        if (autoReloadSeconds > 0) {
            autoRefreshStarted = true;
            handler.postDelayed(reloadTask, autoReloadSeconds * 1000L);
        }
    }

    private void stopAutoReload() {
        handler.removeCallbacks(reloadTask);
        autoRefreshStarted = false;
    }

    private void fadeIn() {
        // The offset is one view height: a 150 px view fading in from the top starts 150 px above
        // its place, and with no direction it only fades.
        float height = bannerView.getHeight();
        float from = 0;
        if (fadeinDirection == LorveraBannerFadeinDirection.LorveraBannerFadeinDirectionFromTop) {
            from = -height;
        } else if (fadeinDirection == LorveraBannerFadeinDirection.LorveraBannerFadeinDirectionFromBottom) {
            from = height;
        }
        bannerView.setAlpha(0f);
        bannerView.setTranslationY(from);
        bannerView.animate().alpha(1f).translationY(0f).setDuration(FADE_IN_DURATION_MS).start();
    }

    private void fadeOut() {
        float height = bannerView.getHeight();
        float to = 0;
        if (fadeoutDirection == LorveraBannerFadeoutDirection.LorveraBannerFadeoutDirectionToTop) {
            to = -height;
        } else if (fadeoutDirection == LorveraBannerFadeoutDirection.LorveraBannerFadeoutDirectionToBottom) {
            to = height;
        }
        // Uses the duration set by the caller; if none was set it is 0 ms and the view jumps
        // straight to the end state.
        bannerView.animate().alpha(0f).translationY(to).setDuration(fadeoutDurationMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                // hide runs before the reset, so the view is already GONE when alpha and offset
                // return to their resting values for the next show.
                hide();
                bannerView.setAlpha(1f);
                bannerView.setTranslationY(0f);
            }
        }).start();
    }
}
