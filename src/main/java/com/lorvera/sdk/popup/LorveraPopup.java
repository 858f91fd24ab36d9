/*
 * Drives a full-screen popup ad on top of an Activity and reports its lifecycle to a
 * LorveraControllerListener. Once the controller receives the ad model, didLorveraModalReceived
 * reports the load and, when showOnLoad is set, builds the content through
 * LorveraPopupWebViewMaker. The maker's callback then launches a video or plain popup activity and
 * moves bannerStatus to SHOWING. The popup activity reports back through the
 * LorveraPopupActivityCallback methods, which forward clicks and URL requests and set HIDDEN on
 * close. For video popups, a local broadcast receiver relays mute, click and fullscreen
 * notifications to the listener until the popup closes or is destroyed.
 */
package com.lorvera.sdk.popup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvera.sdk.R;
import com.lorvera.sdk.core.controller.LorveraController;
import com.lorvera.sdk.core.controller.LorveraControllerListener;
import com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerType;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.manager.LorveraManager;
import com.lorvera.sdk.popup.util.LorveraPopupWebViewMaker;
import com.lorvera.sdk.popup.util.LorveraPopupWebViewMakerCallback;
import com.lorvera.sdk.video.LorveraVideoPopupActivity;

import java.util.Locale;

import static com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerStatus.LORVERA_STATUS_HIDDEN;
import static com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerStatus.LORVERA_STATUS_LOADED;
import static com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerStatus.LORVERA_STATUS_LOADING;
import static com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerStatus.LORVERA_STATUS_SHOWING;

public class LorveraPopup extends LorveraController implements LorveraPopupActivityCallback, LorveraPopupWebViewMakerCallback {

    /**
     * Only read through isShowWhenResume; nothing in this class acts on it.
     */
    private boolean showWhenResume;
    /**
     * When true, the content is built as soon as the ad model arrives. When false, the host must
     * call showPopup once the ad is loaded.
     */
    private boolean showOnLoad;
    /**
     * Created on first registration and cleared on unregistration, so each video popup showing
     * gets a fresh receiver.
     */
    private BroadcastReceiver receiver;

    /**
     * @param showWhenResume              If activity dismiss then resume, should show the Popup or not
     */
    public LorveraPopup(LorveraControllerListener listener, Activity activity, String adCode, String name, boolean showWhenResume) {
        // The activity supplies the full-screen size used for the content and is passed twice to
        // the controller; this form always shows on load.
        super(
                LorveraBannerType.LORVERA_BANNER_TYPE_POPUP, activity, activity, name, adCode,
                LorveraUtil.getScreenWidth(activity), LorveraUtil.getScreenHeight(activity), listener);
        this.showWhenResume = showWhenResume;
        showOnLoad = true;
    }

    /**
     * @param showWhenResume              If activity dismiss then resume, should show the Popup or not
     * @param showImmediately             If true, the Popup is shown as soon as the ad is loaded
     */
    public LorveraPopup(LorveraControllerListener listener, Activity activity, String adCode, String name, boolean showWhenResume, boolean showImmediately) {
        super(
                LorveraBannerType.LORVERA_BANNER_TYPE_POPUP, activity, activity, name, adCode,
                LorveraUtil.getScreenWidth(activity), LorveraUtil.getScreenHeight(activity), listener);
        this.showWhenResume = showWhenResume;
        // With showImmediately false, nothing is shown until showPopup is called after loading.
        showOnLoad = showImmediately;
    }

    /**
     * If the app's activity is dismiss then resume, then should show the Popup or not
     * @return                            if true, the Popup should be shown when App resume from dismiss.
     */
    public boolean isShowWhenResume() {
        return showWhenResume;
    }

    /**
     * Check if the Popup will need to be shown. If true, should not be destroyed during App dismiss
     * @return                            if true, the Popup is displaying or waiting to display to user.
     */
    public boolean isPopupNeedToShow() {
        // Loading, loaded and showing all count, so a popup still waiting for its content is
        // treated as needing to be shown.
        return (bannerStatus == LORVERA_STATUS_LOADING
                || bannerStatus == LORVERA_STATUS_LOADED
                || bannerStatus == LORVERA_STATUS_SHOWING);
    }

    /**
     * Check if the Popup is closing. If true, the Popup is under closing / dismissing. App should not be closed under this situation.
     * @return                            if true, the Popup is under closing / dismissing。
     */
    public boolean isPopupClosing() {
        // HIDDEN is also set by loadFail and noAdCallback, so this returns true after a failed
        // load as well.
        return (bannerStatus == LORVERA_STATUS_HIDDEN);
    }

    /**
     * Check if the Popup is showing.
     * @return                            if true, the Popup is still showing.
     */
    public boolean isPopupShowing() {
        return (bannerStatus == LORVERA_STATUS_SHOWING);
    }

    /**
     * Show the Popup View once the ad has been loaded.
     */
    public void showPopup() {
        // Before loading completes, or once the popup is shown or hidden, the call does nothing
        // and is not queued.
        if (bannerStatus == LORVERA_STATUS_LOADED) {
            makePopupWebView();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A failing unregistration is only logged, so it does not propagate out of destroy;
        // super.destroy has already run.
        try {
            unregisterVideoPopupReceiver();
        } catch (Exception e) {
            LorveraLog.debug("destroy", e, this);
        }
    }

    private void showPopupContent(LorveraPopupWebViewMaker lorveraPopupWebViewMaker) {
        LorveraLog.debug("showPopupContent()", this);
        // Checked first because the video URL below is read from the model.
        if (lorveraModal == null) {
            LorveraLog.error("modal == null", this);
            loadFail();
            return;
        }

        // The popup is not started while LorveraManager reports the application inactive; loadFail
        // then sets HIDDEN instead of SHOWING.
        if (!LorveraManager.getApplicationStats()) {
            LorveraLog.error("application resign active. Will not display popup", this);
            loadFail();
            return;
        }

        if (listener != null) {
            LorveraLog.debug("willShowBanner()", this);
            listener.willShowBanner(LorveraPopup.this);
        }

        // The maker is stored under this controller's identifier, and only that key string goes to
        // the activity through the intent extra.
        String tempWebPopupUniqueString = identifier;
        LorveraUtil.registerTempStorePopupWebViewMaker(lorveraPopupWebViewMaker, tempWebPopupUniqueString);

        // A non-empty video URL selects the video popup activity, and only this path registers the
        // broadcast receiver. A null or empty URL opens the plain popup activity, which also
        // receives the ad code.
        if (lorveraModal.getVideoUrl() != null && !lorveraModal.getVideoUrl().isEmpty()) {
            registerVideoPopupReceiver();

            Intent intent = new Intent(activity, LorveraVideoPopupActivity.class);
            intent.putExtra("LORVERA_POPUP_WEBVIEW_MAKER_KEY", tempWebPopupUniqueString);
            activity.startActivity(intent);
        } else {

            Intent intent = new Intent(activity, LorveraPopupActivity.class);
            intent.putExtra("LORVERA_POPUP_DYNAMIC_AD_CODE_KEY", adCode);
            intent.putExtra("LORVERA_POPUP_WEBVIEW_MAKER_KEY", tempWebPopupUniqueString);
            activity.startActivity(intent);
        }
        // Applies the popup's enter animation with no exit animation for the calling activity.
        activity.overridePendingTransition(R.anim.lorvera_activity_show, 0);

        LorveraLog.debug("STATE: LORVERA_STATUS_SHOWING", this);
        // SHOWING is set right after the activity start is requested, before the activity has
        // appeared, and only then is didShowBanner sent.
        bannerStatus = LORVERA_STATUS_SHOWING;

        if (listener != null) {
            LorveraLog.debug("Show Popup Content - didShowBanner", this);
            listener.didShowBanner(LorveraPopup.this);
        }
    }

    private void makePopupWebView() {
        // The content uses displayWidth and displayHeight, which the constructors set from the
        // screen size, and this popup is registered as the maker's callback.
        LorveraPopupWebViewMaker maker = new LorveraPopupWebViewMaker(activity, this);
        maker.setContentWidth(displayWidth)
                .setContentHeight(displayHeight)
                .setLorveraPopupWebViewMakerCallback(this)
                .make();
    }

    private void registerVideoPopupReceiver() {
        IntentFilter intentFilter = new IntentFilter("LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_MUTE");
        intentFilter.addAction("LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_UNMUTE");
        intentFilter.addAction("LORVERA_NOTIFICATION_VIDEO_POPUP_DIDCLICK");
        intentFilter.addAction("LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_EXPAND_FULLSCREEN");
        intentFilter.addAction("LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_COLLAPSE_FULLSCREEN");
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts are dropped when there is no listener, or when the
                    // LORVERA_NOTIFICATION_TYPE extra is missing or is not
                    // LORVERA_NOTIFICATION_TYPE_VIDEO_POPUP.
                    if (listener == null
                            || intent.getStringExtra("LORVERA_NOTIFICATION_TYPE") == null
                            || !intent.getStringExtra("LORVERA_NOTIFICATION_TYPE").equals("LORVERA_NOTIFICATION_TYPE_VIDEO_POPUP")) {
                        // no listener or not a video popup notification, ignore
                    } else {
                        // Mute and unmute map to one listener call with true or false, as do
                        // expand and collapse fullscreen; the video click goes to didClick.
                        switch (intent.getAction()) {
                            case "LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_MUTE":
                                listener.didVideoPlayerMuteStatusChanged(LorveraPopup.this, true);
                                break;
                            case "LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_UNMUTE":
                                listener.didVideoPlayerMuteStatusChanged(LorveraPopup.this, false);
                                break;
                            case "LORVERA_NOTIFICATION_VIDEO_POPUP_DIDCLICK":
                                listener.didClick(LorveraPopup.this);
                                break;
                            case "LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_EXPAND_FULLSCREEN":
                                listener.lorveraBannerIsChangeToFullscreenMode(LorveraPopup.this, true);
                                break;
                            case "LORVERA_NOTIFICATION_VIDEO_POPUP_PLAYER_COLLAPSE_FULLSCREEN":
                                listener.lorveraBannerIsChangeToFullscreenMode(LorveraPopup.this, false);
                                break;
                        }
                    }
                }
            };
        }
        // Registered on the LocalBroadcastManager of the application context, so only broadcasts
        // sent within this app through that manager arrive.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver((receiver), intentFilter );
    }

    private void unregisterVideoPopupReceiver() {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    protected void requestInternalLink(String url, Activity activity) {
        super.requestInternalLink(url, activity);
        // After the link is handled, the popup activity passed in is closed, whichever of the two
        // popup activity types it is.
        if (activity instanceof LorveraPopupActivity) {
            ((LorveraPopupActivity) activity).close();
        }
        if (activity instanceof LorveraVideoPopupActivity) {
            ((LorveraVideoPopupActivity) activity).close();
        }
    }

    @Override
    protected void loadFail() {
        super.loadFail();
        LorveraLog.debug("Popup closed by loadFail()", this);
        LorveraLog.debug("STATE: LORVERA_STATUS_HIDDEN", this);
        // Setting HIDDEN after super.loadFail makes isPopupNeedToShow false and isPopupClosing
        // true.
        bannerStatus = LORVERA_STATUS_HIDDEN;
    }

    @Override
    protected void noAdCallback() {
        super.noAdCallback();
        LorveraLog.debug("Popup closed by noAdCallback()", this);
        LorveraLog.debug("STATE: LORVERA_STATUS_HIDDEN", this);
        // Leaves the popup in the same HIDDEN end state as loadFail.
        bannerStatus = LORVERA_STATUS_HIDDEN;
    }

    @Override
    protected void didLorveraModalReceived() {
        super.didLorveraModalReceived();
        // With no activity, or one that is finishing, neither didLoadBanner nor the content build
        // happens.
        if (activity != null) {
            LorveraLog.info(String.format(Locale.ENGLISH, "%s requestAd - adCode: %s, activity.isFinishing(): %s",
                    identifier, adCode, String.valueOf(activity.isFinishing())), this);
            if (!activity.isFinishing()) {
                if (listener != null) {
                    LorveraLog.debug("didLoadBanner, type = PopUp", this);
                    listener.didLoadBanner(LorveraPopup.this);
                }

                if (showOnLoad) {
                    makePopupWebView();
                }
            }
        }
    }

    @Override
    public void didLorveraPopupWebViewCreated(LorveraPopupWebViewMaker lorveraPopupWebViewMaker) {
        // Content that finishes building after the status has left LOADED, for example after a
        // load failure set HIDDEN, is discarded.
        if (bannerStatus == LORVERA_STATUS_LOADED) {
            showPopupContent(lorveraPopupWebViewMaker);
        }
    }

    @Override
    public void onLorveraPopupWebViewError() {
        LorveraLog.debug("onLorveraPopupWebViewError()", this);
        loadFail();
    }

    @Override
    public void popupWillClose() {
        LorveraLog.debug("popupWillClose()", this);
        if (listener != null) {
            listener.willHideBanner(LorveraPopup.this);
        }
    }

    @Override
    public void popupDidClosed() {
        LorveraLog.debug("popupDidClosed()", this);
        LorveraLog.debug("STATE: LORVERA_STATUS_HIDDEN", LorveraPopup.this);
        bannerStatus = LORVERA_STATUS_HIDDEN;
        // Unregistered here so video notifications stop reaching the listener once the popup has
        // closed.
        unregisterVideoPopupReceiver();
    }

    @Override
    public void popupLoadFail() {
        LorveraLog.debug("popupLoadFail()", this);
        loadFail();
    }

    @Override
    public void popupDidClick(Activity activity) {
        LorveraLog.debug("popupDidClick()", this);
        // The controller's click handling runs before the listener hears didClick.
        super.handleClickAction(activity);
        if (listener != null) {
            listener.didClick(LorveraPopup.this);
        }
    }

    @Override
    public void popupRequestUrl(String url, Activity activity) {
        LorveraLog.debug("popupRequestUrl()", this);
        // A URL request from the popup is also reported to the listener as a click.
        super.handleUrlAction(url, activity);
        if (listener != null) {
            listener.didClick(LorveraPopup.this);
        }
    }
}
