/*
 * Google Mobile Ads custom event that serves an interstitial through the LorveraPopup SDK class.
 * requestInterstitialAd parses the adCode from the key=value label, creates the popup with a
 * listener that turns SDK callbacks into mediation events, and starts loading. showInterstitial
 * then displays the loaded popup, and onDestroy releases it. The popup field carries state between
 * these calls, so they must run in that order.
 */
package com.lorvera.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.lorvera.sdk.core.controller.LorveraController;
import com.lorvera.sdk.core.controller.LorveraControllerListener;
import com.lorvera.sdk.popup.LorveraPopup;

import java.util.HashMap;
import java.util.Map;

public class LorveraCustomEventInterstitial implements CustomEventInterstitial {

    private String logTag = "HMGoogleMediationPopup";
    private LorveraPopup popup;
    /**
     * Static switch shared by all instances; it gates every log line in this class.
     */
    public static boolean debug = false;

    @Override
    public void requestInterstitialAd(final Context context, final CustomEventInterstitialListener listener, String label, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {

        // The context must be an Activity, because the popup is built from it.
        final Activity activity = (Activity)context;

        // Same parsing as the banner adapter: adCode=abc&x=y gives {adCode: abc, x: y}, a repeated
        // key keeps its last value, and a segment without '=' throws
        // ArrayIndexOutOfBoundsException.
        String [] segments = label.split("&");
        final Map<String, String> datas = new HashMap();

        for (String s : segments) {
            datas.put(s.split("=")[0], s.split("=")[1]);
        }

        LorveraControllerListener lorveraControllerListener = new LorveraControllerListener() {
            @Override
            public void didLoadBanner(LorveraController lorveraController) {

                super.didLoadBanner(lorveraController);

                if (debug) {
                    Log.v(logTag, "didLoadBanner");
                }

                // Unlike a banner, no view is handed over; the popup appears only when mediation
                // later calls showInterstitial.
                listener.onAdLoaded();

                if (debug) {
                    Log.v(logTag, "onAdLoaded called!");
                }
            }

            @Override
            public void didShowBanner(LorveraController lorveraController) {

                super.didShowBanner(lorveraController);

                if (debug) {
                    Log.v(logTag, "didShowBanner");
                }

                // Showing the popup is reported as the ad opening.
                listener.onAdOpened();
            }

            @Override
            public void didHideBanner(LorveraController lorveraController) {

                super.didHideBanner(lorveraController);

                if (debug) {
                    Log.v(logTag, "didHideBanner");
                }

                // Hiding the popup reports onAdClosed; didCloseInAppBrowser below reports it as
                // well.
                listener.onAdClosed();
            }

            @Override
            public void didLoadFailed(LorveraController lorveraController) {
                super.didLoadFailed(lorveraController);

                if (debug) {
                    Log.v(logTag, "didLoadFailed");
                }

                // A generic load failure maps to an internal error; openNoAdCallback maps to no
                // fill.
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

                listener.onAdClosed();
            }

            @Override
            public void didVideoPlayerMuteStatusChanged(LorveraController lorveraController, boolean isMuted) {

                // Mute changes are rebroadcast as local intents with fixed action names, sent
                // through the controller's own context rather than the Activity captured here.
                if (isMuted) {
                    Intent lorveRaIntent = new Intent("LorveraVideoPlayerMuteNotification");
                    LocalBroadcastManager.getInstance(lorveraController.getContext()).sendBroadcast(lorveRaIntent);
                } else {
                    Intent lorveRaIntent = new Intent("LorveraVideoPlayerUnmuteNotification");
                    LocalBroadcastManager.getInstance(lorveraController.getContext()).sendBroadcast(lorveRaIntent);
                }
            }

            @Override
            public void lorveraBannerIsChangeToFullscreenMode(LorveraController lorveraController, boolean isFullscreen) {

                // Fullscreen expand and collapse are rebroadcast the same way.
                if (isFullscreen) {
                    Intent lorveRaIntent = new Intent("LorveraVideoPlayerExpandFullscreenNotification");
                    LocalBroadcastManager.getInstance(lorveraController.getContext()).sendBroadcast(lorveRaIntent);
                } else {
                    Intent lorveRaIntent = new Intent("LorveraVideoPlayerCollapseFullscreenNotification");
                    LocalBroadcastManager.getInstance(lorveraController.getContext()).sendBroadcast(lorveRaIntent);
                }
            }
        };

        if (debug) {
            Log.d(logTag, "start creating popup!");
        }

        // Built from the parsed adCode, which is null if the label lacked that key.
        popup = new LorveraPopup(lorveraControllerListener, activity, "hm_mediation_popup", datas.get("adCode"), false, false);
        // The load outcome comes back through the listener above, and that outcome tells mediation
        // when it can call showInterstitial.
        popup.loadAd();
    }

    @Override
    public void showInterstitial() {

        if (debug) {
            Log.d(logTag, "showInterstitial");
        }

        // Needs the popup created by requestInterstitialAd; after onDestroy the field is null and
        // this call throws NullPointerException.
        popup.showPopup();
    }

    @Override
    public void onDestroy() {

        if (debug) {
            Log.d(logTag, "Mediation destroy()");
        }

        // Also needs a prior requestInterstitialAd; because the field is nulled afterwards, a
        // second onDestroy throws NullPointerException.
        popup.destroy();
        popup = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
