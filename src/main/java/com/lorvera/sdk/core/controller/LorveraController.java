/*
 * Base for one ad placement: it runs the ad request chain, classifies the returned modal, keeps
 * the status and turns clicks into actions. loadAd fetches the advertising ID and asks
 * LorveraNetworkManager for the modal. The answer is posted to the main thread, where
 * modalReceived sets the campaign type and LOADED and then calls the didLorveraModalReceived hook.
 * Clicks pass through handleClickAction and handleUrlAction; web links open
 * LorveraBrowserActivity, which reports back through the browser callbacks here.
 */
package com.lorvera.sdk.core.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lorvera.sdk.R;
import com.lorvera.sdk.core.browser.LorveraBrowserActivity;
import com.lorvera.sdk.core.browser.LorveraBrowserActivityCallback;
import com.lorvera.sdk.core.modal.ad.LorveraModal;
import com.lorvera.sdk.core.util.LorveraClickHandler;
import com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerCampaignType;
import com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerStatus;
import com.lorvera.sdk.core.util.LorveraConstant.LorveraBannerType;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.core.util.advertisingid.LorveraAdvertisingIdGetter;
import com.lorvera.sdk.core.util.advertisingid.LorveraAdvertisingIdGetterCallback;
import com.lorvera.sdk.manager.LorveraManagerListener;
import com.lorvera.sdk.network.LorveraNetworkManager;
import com.lorvera.sdk.network.LorveraNetworkManagerListener;

import java.lang.ref.WeakReference;

/**
 * One ad placement (a banner or a popup) of an activity or fragment, its root element. It loads
 * the ad for its ad code from the server, keeps its status, and handles the ad's clicks: web links
 * open in the in-app browser, links of the app go to the listener, calls and messages to the apps
 * that handle them. The root element is held weakly, so a controller whose screen is gone answers
 * null for it.
 */
public abstract class LorveraController implements LorveraBrowserActivityCallback {

    protected LorveraBannerType bannerType;
    protected Activity activity;
    private WeakReference<Object> rootElement;
    protected String adCode;
    protected String identifier;
    protected int displayWidth;
    protected int displayHeight;
    protected LorveraControllerListener listener;
    private LorveraManagerListener managerListener;

    /**
     * Starts HIDDEN. loadAd moves it to LOADING and modalReceived to LOADED, while failures, hide
     * and destroy move it back to HIDDEN; nothing in this class sets SHOWING.
     */
    protected LorveraBannerStatus bannerStatus = LorveraBannerStatus.LORVERA_STATUS_HIDDEN;
    protected LorveraModal lorveraModal;
    protected LorveraBannerCampaignType campaignType = LorveraBannerCampaignType.LORVERA_CAMPAIGN_TYPE_NORMAL;
    /**
     * Once true it is never reset, and asynchronous answers check it and drop themselves.
     */
    protected boolean destroyed = false;

    /**
     * Network answers may arrive on other threads; this handler posts them to the main thread,
     * where views and listeners are used.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LorveraController(LorveraBannerType bannerType, Activity activity, Object rootElement, String adCode, String identifier,
                             int displayWidth, int displayHeight, LorveraControllerListener listener) {
        this.bannerType = bannerType;
        this.activity = activity;
        this.rootElement = new WeakReference<Object>(rootElement);
        this.adCode = adCode;
        this.identifier = identifier;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.listener = listener;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public Object getRootElement() {
        return rootElement.get();
    }

    public Context getContext() {
        return activity;
    }

    public LorveraBannerCampaignType getCampaignType() {
        return campaignType;
    }

    public LorveraBannerStatus getBannerStatus() {
        return bannerStatus;
    }

    public LorveraModal getLorveraModal() {
        return lorveraModal;
    }

    public LorveraManagerListener getLorveraManagerListener() {
        return managerListener;
    }

    public void setLorveraManagerListener(LorveraManagerListener managerListener) {
        this.managerListener = managerListener;
    }

    /**
     * Requests an ad for the ad code with the advertising ID; the answer arrives on the main thread.
     */
    public void loadAd() {
        if (destroyed || activity == null) return;
        LorveraLog.debug("loadAd() adCode: " + adCode, this);
        LorveraLog.debug("STATE: LORVERA_STATUS_LOADING", this);
        // The status stays LOADING while the advertising ID and the request are pending.
        bannerStatus = LorveraBannerStatus.LORVERA_STATUS_LOADING;
        // The application context keeps the activity itself from being handed to the long-lived
        // getter and network instances.
        final Context context = activity.getApplicationContext();
        LorveraAdvertisingIdGetter.getInstance(context).getAdvertisingId(new LorveraAdvertisingIdGetterCallback() {
            @Override
            public void didAdvertisingIdReceived(LorveraAdvertisingIdGetter getter) {
                // Checked again because the ID can arrive after destroy.
                if (destroyed) return;
                LorveraNetworkManager.getInstance(context).getLorveraModal(identifier, adCode, displayWidth,
                        getter.getAdvertisingId(), getter.getAdvertisingIdStatus(), new LorveraNetworkManagerListener() {
                            @Override
                            public void onSuccess(final Object result) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The result is cast to a modal; modalReceived checks
                                        // destroyed again because the post can run after destroy.
                                        modalReceived((LorveraModal) result);
                                    }
                                });
                            }

                            @Override
                            public void onError(Exception e) {
                                LorveraLog.error("loadAd()", e, LorveraController.this);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!destroyed) loadFail();
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * A modal without html, image or video holds no ad. One with a video is a video campaign; one
     * whose html (a page or its address) names mraid is an MRAID campaign.
     */
    private void modalReceived(LorveraModal modal) {
        if (destroyed) return;
        // Example: html of only spaces, a null image and an empty video URL count as empty, so the
        // listener gets no-ad rather than load-failed. lorveraModal then keeps any earlier modal.
        if (modal == null || (isEmpty(modal.getHtml()) && isEmpty(modal.getImg()) && isEmpty(modal.getVideoUrl()))) {
            noAdCallback();
            return;
        }
        lorveraModal = modal;
        // Video wins over everything else. An html that contains mraid anywhere, in any case, for
        // example a script named mraid.js, makes an MRAID campaign.
        if (!isEmpty(modal.getVideoUrl())) {
            campaignType = LorveraBannerCampaignType.LORVERA_CAMPAIGN_TYPE_VIDEO;
        } else if (modal.getHtml() != null && modal.getHtml().toLowerCase().contains("mraid")) {
            campaignType = LorveraBannerCampaignType.LORVERA_CAMPAIGN_TYPE_MRAID;
        } else {
            campaignType = LorveraBannerCampaignType.LORVERA_CAMPAIGN_TYPE_NORMAL;
        }
        LorveraLog.debug("STATE: LORVERA_STATUS_LOADED", this);
        bannerStatus = LorveraBannerStatus.LORVERA_STATUS_LOADED;
        didLorveraModalReceived();
    }

    /**
     * Called once a modal with an ad has arrived and the status is LOADED.
     */
    protected void didLorveraModalReceived() {
    }

    protected void loadFail() {
        LorveraLog.debug("STATE: LORVERA_STATUS_HIDDEN", this);
        bannerStatus = LorveraBannerStatus.LORVERA_STATUS_HIDDEN;
        if (listener != null) {
            listener.didLoadFailed(this);
        }
    }

    protected void noAdCallback() {
        LorveraLog.debug("STATE: LORVERA_STATUS_HIDDEN", this);
        bannerStatus = LorveraBannerStatus.LORVERA_STATUS_HIDDEN;
        if (listener != null) {
            listener.openNoAdCallback(this);
        }
    }

    /**
     * Takes the ad off the screen if it is showing.
     */
    public void hide() {
        // Only a showing ad can be hidden, so repeated calls send no duplicate events.
        if (bannerStatus != LorveraBannerStatus.LORVERA_STATUS_SHOWING) return;
        if (listener != null) {
            // The listener hears willHideBanner while the status is still SHOWING, then
            // didHideBanner after it has become HIDDEN.
            listener.willHideBanner(this);
        }
        LorveraLog.debug("STATE: LORVERA_STATUS_HIDDEN", this);
        bannerStatus = LorveraBannerStatus.LORVERA_STATUS_HIDDEN;
        notifyDidHide();
    }

    /**
     * Tells the listener the ad has left the screen.
     */
    public void notifyDidHide() {
        if (listener != null) {
            listener.didHideBanner(this);
        }
    }

    /**
     * Stops the controller: no further loads, and no further events reach the listeners.
     */
    public void destroy() {
        LorveraLog.debug("destroy()", this);
        destroyed = true;
        bannerStatus = LorveraBannerStatus.LORVERA_STATUS_HIDDEN;
        // With the listeners gone, every later callback in this class stops at its null check.
        listener = null;
        managerListener = null;
    }

    /**
     * The ad itself was clicked: its action URL is sent to the server, and the address it redirects
     * to is opened (the action URL itself when there is none).
     */
    protected void handleClickAction(final Activity activity) {
        // Without a click URL there is no action.
        if (lorveraModal == null || lorveraModal.getUrl() == null) return;
        final String actionUrl = lorveraModal.getUrl();
        LorveraNetworkManager.getInstance(activity).lorveraAction(actionUrl, new LorveraNetworkManagerListener() {
            @Override
            public void onSuccess(final Object result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is taken as the redirect address string.
                        handleUrlAction((String) result, activity);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On a server error the action URL itself is opened, so the click still
                        // leads somewhere.
                        handleUrlAction(actionUrl, activity);
                    }
                });
            }
        });
    }

    /**
     * Opens a URL the ad asked for, by its kind.
     */
    protected void handleUrlAction(String url, Activity activity) {
        LorveraLog.debug("handleUrlAction() " + url, this);
        switch (LorveraClickHandler.getLorveraWebRequestActionType(url)) {
            case LORVERA_WEB_REQUEST_ACTION_TYPE_INTERNAL_LINK:
                requestInternalLink(url, activity);
                break;
            case LORVERA_WEB_REQUEST_ACTION_TYPE_NORMAL_HTTP_LINK:
                openInAppBrowser(url, activity);
                break;
            case LORVERA_WEB_REQUEST_ACTION_TYPE_YOUTUBE_LINK:
            case LORVERA_WEB_REQUEST_ACTION_TYPE_SMS_LINK:
            case LORVERA_WEB_REQUEST_ACTION_TYPE_TELL_LINK:
                try {
                    // YouTube, SMS and phone links are handed to the system; when no app takes
                    // them, the only result is a log entry.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LorveraLog.error("no app for " + url, e, this);
                }
                break;
            default:
                LorveraLog.error("cannot open " + url, this);
                break;
        }
    }

    /**
     * A link into the app: the listener opens it.
     */
    protected void requestInternalLink(String url, Activity activity) {
        if (listener != null) {
            listener.openInAppCallback(this, url);
        }
    }

    private void openInAppBrowser(String url, Activity activity) {
        if (listener != null) {
            listener.willShowInAppBrowser(this, identifier);
        }
        // Registered under identifier, the same key that goes into the intent, so the browser can
        // find this controller as its callback.
        LorveraUtil.registerTempStoreBrowserActivityCallbacks(this, identifier);
        Intent intent = new Intent(activity, LorveraBrowserActivity.class);
        intent.putExtra(LorveraBrowserActivity.EXTRA_URL, url);
        intent.putExtra(LorveraBrowserActivity.EXTRA_CALLBACK_KEY, identifier);
        activity.startActivity(intent);
        // The browser enters with this animation, and 0 leaves the current screen's exit
        // unanimated.
        activity.overridePendingTransition(R.anim.lorvera_activity_show, 0);
    }

    @Override
    public void browserDidShow() {
        if (listener != null) {
            listener.didShowInAppBrowser(this, identifier);
        }
    }

    @Override
    public void browserWillClose() {
        if (listener != null) {
            listener.willCloseInAppBrowser(this, identifier);
        }
    }

    @Override
    public void browserDidClose() {
        if (listener != null) {
            listener.didCloseInAppBrowser(this, identifier);
        }
    }

    private static boolean isEmpty(String value) {
        // A string of only whitespace counts as empty.
        return value == null || value.trim().isEmpty();
    }
}
