/*
 * Google Mobile Ads custom event that loads a banner from the LorveraBanner SDK class and reports
 * its lifecycle back to the mediation listener. requestBannerAd fixes a shared banner width,
 * parses the key=value label for adCode, then builds the banner with a listener that forwards
 * load, failure, no-fill, click and close events. Video campaigns also get a local broadcast
 * receiver that relays banner position updates to the video view. onDestroy destroys the banner
 * and removes that receiver.
 */
package com.lorvera.mediation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.lorvera.sdk.banner.LorveraBanner;
import com.lorvera.sdk.core.controller.LorveraController;
import com.lorvera.sdk.core.controller.LorveraControllerListener;
import com.lorvera.sdk.core.util.LorveraConstant;
import com.lorvera.sdk.core.util.LorveraUtil;

import java.util.HashMap;
import java.util.Map;

public class LorveraCustomEventBanner implements CustomEventBanner {

    private String logTag = "HMGoogleMediationBanner";
    private LorveraBanner lorveraBanner;
    /**
     * Static, so every instance shares it: the first request that finds it at 0 fixes it, and
     * later requests reuse that value even if the screen rotates.
     */
    public static float bannerWidth = 0f;
    /**
     * Static switch that gates every verbose log line in this class.
     */
    public static boolean debug = false;
    /**
     * Kept alongside the receiver so that unregistration uses the same manager that registered it.
     */
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver videoPositionReceiver;

    @Override
    public void onDestroy() {
        if (lorveraBanner != null) {
            lorveraBanner.destroy();
        }

        // Does nothing when no video receiver was registered, so non-video banners pass through
        // here too.
        unregisterVideoPositionReceiver();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * The context must be an Activity, because it is cast to one for window metrics and banner
     * construction; the label must be a non-null key=value list.
     */
    @Override
    public void requestBannerAd(final Context context, final CustomEventBannerListener listener, String label, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {

        //TODO get real banner width depending on the ad size
        final Activity activity = (Activity)context;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Landscape screens get half the width, portrait screens the full width: 1920x1080 gives
        // 1920/2 = 960, and 1080x1920 gives 1080. The halving is integer division, so a landscape
        // width of 1081 gives 540.
        if (bannerWidth == 0f) {
            bannerWidth = (float) (metrics.widthPixels > metrics.heightPixels ? (metrics.widthPixels/2) : metrics.widthPixels);
        }

        if (debug) {
            Log.v(logTag, "LorveraCustomEventBanner called");
        }

        // A label of adCode=abc&x=y becomes {adCode: abc, x: y}. A repeated key keeps its last
        // value, text after a second '=' is dropped (a=b=c gives a: b), and a segment with no '='
        // throws ArrayIndexOutOfBoundsException.
        String [] segments = label.split("&");
        final Map<String, String> datas = new HashMap();

        for (String s : segments) {
            datas.put(s.split("=")[0], s.split("=")[1]);
        }

        if (debug) {
            Log.v(logTag, "width = " + bannerWidth);
        }

        // Maps SDK callbacks to the matching mediation listener calls; callbacks with no mediation
        // counterpart only log or rebroadcast.
        LorveraControllerListener lorveraControllerListener = new LorveraControllerListener() {
            @Override
            public void didLoadBanner(LorveraController lorveraController) {

                super.didLoadBanner(lorveraController);

                if (debug) {
                    Log.v(logTag, "didLoadBanner");
                }

                // The banner view is wrapped in a horizontally centred LinearLayout, and the
                // mediation listener receives that layout, not the raw banner view.
                LinearLayout ll = new LinearLayout(activity);
                ll.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                ll.addView(((LorveraBanner)lorveraController).getLorveraBannerView());

                if (debug) {
                    Log.v(logTag, "banner added!");
                }

                listener.onAdLoaded(ll);

                if (debug) {
                    Log.v(logTag, "onAdLoaded called!");
                }

                // Only video campaigns need position updates, so the receiver is registered here,
                // once the ad has loaded.
                if (lorveraController.getCampaignType() == LorveraConstant.LorveraBannerCampaignType.LORVERA_CAMPAIGN_TYPE_VIDEO) {
                    // video campaign
                    registerVideoPositionReceiver(activity, lorveraController);
                }

            }

            @Override
            public void didShowBanner(LorveraController lorveraController) {
                super.didShowBanner(lorveraController);

                if (debug) {
                    Log.v(logTag, "didShowBanner");
                }
            }

            @Override
            public void didHideBanner(LorveraController lorveraController) {
                super.didHideBanner(lorveraController);

                if (debug) {
                    Log.v(logTag, "didHideBanner");
                }

                // Hiding the banner is reported to mediation as the ad being closed.
                listener.onAdClosed();
            }

            @Override
            public void didLoadFailed(LorveraController lorveraController) {
                super.didLoadFailed(lorveraController);

                if (debug) {
                    Log.v(logTag, "didLoadFailed");
                }

                // A generic load failure maps to an internal error, while openNoAdCallback below
                // maps to no fill.
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }

            @Override
            public void didClick(LorveraController lorveraController) {
                super.didClick(lorveraController);

                if (debug) {
                    Log.v(logTag, "didClick");
                }

                listener.onAdClicked();
            }

            @Override
            public void openNoAdCallback(LorveraController lorveraController) {
                super.openNoAdCallback(lorveraController);

                if (debug) {
                    Log.v(logTag, "openNoAdCallback");
                }

                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }

            @Override
            public void openInAppCallback(LorveraController lorveraController, String s) {
                super.openInAppCallback(lorveraController, s);

                if (debug) {
                    Log.v(logTag, "openInAppCallback");
                }
            }

            @Override
            public void didShowInAppBrowser(LorveraController lorveraController, String s) {
                super.didShowInAppBrowser(lorveraController, s);

                if (debug) {
                    Log.v(logTag, "didShowInAppBrowser");
                }
            }

            @Override
            public void didCloseInAppBrowser(LorveraController lorveraController, String s) {
                super.didCloseInAppBrowser(lorveraController, s);

                if (debug) {
                    Log.v(logTag, "didCloseInAppBrowser");
                }
            }

            @Override
            public void didVideoPlayerMuteStatusChanged(LorveraController lorveraController, boolean isMuted) {

                if (debug) {
                    Log.v(logTag, "didVideoPlayerMuteStatusChanged");
                }

                // Mute changes are rebroadcast as local intents with fixed action names on the
                // application context, so any receiver in this process registered for those
                // actions can follow them.
                if (isMuted) {
                    Intent lorveRaIntent = new Intent("LorveraVideoPlayerMuteNotification");
                    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(lorveRaIntent);
                } else {
                    Intent lorveRaIntent = new Intent("LorveraVideoPlayerUnmuteNotification");
                    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(lorveRaIntent);
                }
            }

            @Override
            public void lorveraBannerIsChangeToFullscreenMode(LorveraController lorveraController, boolean isFullscreen) {

                if (debug) {
                    Log.v(logTag, "lorveraBannerIsChangeToFullscreenMode");
                }

                // Fullscreen expand and collapse are rebroadcast the same way.
                if (isFullscreen) {
                    Intent lorveRaIntent = new Intent("LorveraVideoPlayerExpandFullscreenNotification");
                    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(lorveRaIntent);
                } else {
                    Intent lorveRaIntent = new Intent("LorveraVideoPlayerCollapseFullscreenNotification");
                    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(lorveRaIntent);
                }
            }

        };

        // Banner width comes from the shared bannerWidth and height from the full screen height;
        // the adCode is null if the label lacked that key.
        lorveraBanner = new LorveraBanner(lorveraControllerListener, activity, activity, "hm_mediation_banner", datas.get("adCode"), bannerWidth, LorveraUtil.getScreenHeight(activity), false);
        // The outcome is reported through the listener callbacks above.
        lorveraBanner.loadAd();
        if (debug) {
            Log.v(logTag, "LorveraBannerController created with adcode: " + datas.get("adCode") + ".");
        }
    }

    private void registerVideoPositionReceiver (Activity activity, LorveraController lorveraController) {

        final LorveraBanner banner = (LorveraBanner)lorveraController;

        // Registers at most one receiver per instance, so repeated loads of a video campaign do
        // not stack receivers.
        if (videoPositionReceiver == null) {

            videoPositionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("LorveraVideoPlayerBannerPositionNotification")) {


                        if (banner != null && banner.getLorveraBannerView() != null && banner.getLorveraBannerView().getVideoView() != null) {
                            banner.getLorveraBannerView().getVideoView().bannerPositionUpdate();
                        }
                    }

                }
            };

            IntentFilter iff= new IntentFilter("LorveraVideoPlayerBannerPositionNotification");
            broadcastManager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
            broadcastManager.registerReceiver(videoPositionReceiver, iff);
        }
    }

    private void unregisterVideoPositionReceiver ( ) {
        if (videoPositionReceiver != null) {
            // Nulling both fields lets a later video load register afresh and makes a second
            // unregister a no-op.
            broadcastManager.unregisterReceiver(videoPositionReceiver);
            broadcastManager = null;
            videoPositionReceiver = null;
        }
    }
}
