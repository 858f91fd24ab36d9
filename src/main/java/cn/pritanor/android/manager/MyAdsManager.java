/*
 * Loads and shows Ad Manager interstitial ads for one activity, keeping at most one loaded ad and
 * reporting progress to an InterstitialAdsListener. load shows the cached ad if there is one;
 * otherwise it fetches a new ad and signals onAdLoaded when it arrives. After each dismissal, a
 * new ad is preloaded silently. Ad app events track whether the ad video is playing and whether it
 * interrupted live audio, and resumePlayback restores the stream once the ad closes. destroy drops
 * the ad, listener and activity references.
 */
package cn.pritanor.android.manager;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.listener.InterstitialAdsListener;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.service.PlaybackManager;
import cn.pritanor.android.tracking.GAHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * GAM Ad Manager
 */
public class MyAdsManager {

    /**
     * Set when an ad is shown and cleared when it is dismissed; while it is true,
     * showInterstitialAds will not show another ad.
     */
    private boolean isAdsOpened; // mean that user can see ads
    private boolean isAdsPlaying = false;
    /**
     * Set when an unmute event arrives while the ad video is playing; resumePlayback reads it and
     * clears it.
     */
    private boolean isAudioInterrupted = false;
    /**
     * Records whether the live stream was playing when audio was first interrupted; once true, it
     * stays true until resumePlayback resets it.
     */
    private boolean wasLiveStreamPlaying = false;
    /**
     * True for a silent preload and false for a user-requested load; only a user-requested load
     * triggers onAdLoaded.
     */
    private boolean isFromAutoPreload;

    private InterstitialAdsListener mListener;
    /**
     * Counts the ads shown by this instance; only the first show can be tracked as a first open.
     */
    private int counting = 0;
    private int showInterstitialCount = 0;
    private Activity activity;
    private AdManagerInterstitialAd adManagerInterstitialAd;

    public MyAdsManager(Activity activity) {
        this.activity = activity;
    }

    private void loadNewAds(final boolean isPreload) {
        isFromAutoPreload = isPreload;
        AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(activity, "/00000000/AD_UNIT_ID_PLACEHOLDER", adManagerAdRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                // The mAdManagerInterstitialAd reference will be null until an ad is loaded.
                AppLogger.d("[gam][interstitial] onAdLoaded, %s", interstitialAd.getAdUnitId());
                // The new ad replaces any previous reference and is given the shared
                // fullScreenContentCallback before it can be shown.
                adManagerInterstitialAd = interstitialAd;
                adManagerInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                adManagerInterstitialAd.setAppEventListener((name, data) -> {
                    switch (name) {
                        case "video@playing":
                            isAdsPlaying = true;
                            break;
                        case "criAdVideoUnmuted":
                            if (null != mListener) {
                                mListener.onStopAndHidePreroll();
                            }
                            // when Play App Event (status) is captured, may audio has been interrupted
                            if (isAdsPlaying) {
                                isAudioInterrupted = true;
                                if (!wasLiveStreamPlaying) {
                                    wasLiveStreamPlaying = PlaybackManager.getInstance().isPlaying();
                                }
                            }
                            break;
                        case "criAdVideoErrored":
                        case "criAdVideoAborted":
                            // Error and abort events only log their data to Crashlytics;
                            // isAdsPlaying is left unchanged.
                            FirebaseCrashlytics.getInstance().log(data);
                            break;
                        case "criAdVideoEnded":
                        case "video@pause":
                            isAdsPlaying = false;
                            break;
                    }
                });
                if (null != mListener) {
                    mListener.onDismissLoadingDialog();
                }
                // The flag is read as it stands when loading finishes, not as it was passed to
                // loadNewAds.
                if (!isFromAutoPreload) {
                    if (null != mListener) {
                        mListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The mAdManagerInterstitialAd will be null.
                AppLogger.d("[gam][interstitial] onAdFailedToLoad, error = %d, message = %s",
                        loadAdError.getCode(),
                        loadAdError.getMessage());

                if (null != mListener) {
                    mListener.onDismissLoadingDialog();
                }

                // If MainActivity's channel bar is open, MainActivity.loadAd is called; dismissal
                // does the same.
                if (activity instanceof MainActivity) {
                    if (((MainActivity) activity).isChannelBarOpening()) {
                        ((MainActivity) activity).loadAd();
                    }
                }
                // Cleared so that the next load call fetches a new ad rather than trying to show
                // this one.
                adManagerInterstitialAd = null;
            }
        });
    }

    /**
     * Resume Audio output if stopped when showing interstitial ad.
     */
    private void resumePlayback() {
        // If audio is interrupted, resume playback.
        if (isAudioInterrupted) {
            isAudioInterrupted = false;
            // The listener is asked to resume only if the stream was playing when the ad
            // interrupted it; both flags are reset either way.
            if (wasLiveStreamPlaying) {
                if (mListener != null) {
                    mListener.onResumePlayer();
                }
            }
            wasLiveStreamPlaying = false;
        }
    }

    public void destroy() {
        if (adManagerInterstitialAd != null) {
            adManagerInterstitialAd = null;
        }
        mListener = null;
        activity = null;
    }

    public boolean isNeedShowInterstitial() {
        // Every call is counted, and the method returns true on every Nth call, where N is the
        // configured interstitial count. With N = 3, calls 1 and 2 return false, and call 3
        // returns true and resets the count to 0. If N is 1 or less, every call returns true.
        showInterstitialCount++;
        if (showInterstitialCount >= AppConfigManager.getInstance().getInterstitialCount()) {
            showInterstitialCount = 0;
            return true;
        }
        return false;
    }

    public void load() {
        // The request is marked as user-driven before either branch runs; a cached ad is shown
        // immediately, without a new load.
        isFromAutoPreload = false;
        if (adManagerInterstitialAd != null) {
            showInterstitialAds();
        } else {
            loadNewAds(false);
        }
    }

    public void setListener(InterstitialAdsListener mListener) {
        this.mListener = mListener;
    }

    public void showInterstitialAds() {
        // The loading dialog is dismissed first, even when the ad is skipped or not yet ready.
        if (null != mListener) {
            mListener.onDismissLoadingDialog();
        }
        if (isAdsOpened) {
            AppLogger.i("previous interstitial ads opened, skip to show new ads");
        } else {
            if (adManagerInterstitialAd != null) {
                adManagerInterstitialAd.show(activity);
            } else {
                AppLogger.i("The interstitial ad wasn't ready yet.");
            }
        }
    }

    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            AppLogger.d("[gam][interstitial] onAdClosed");
            isAdsOpened = false;
            if (null != mListener) {
                mListener.onDismissLoadingDialog();
                if (activity instanceof MainActivity) {
                    if (((MainActivity) activity).isChannelBarOpening()) {
                        ((MainActivity) activity).loadAd();
                    }
                }
            }
            // A dismissed ad cannot be shown again, so its reference is dropped and a silent
            // preload starts before audio is resumed.
            adManagerInterstitialAd = null;
            loadNewAds(true);
            resumePlayback();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when fullscreen content failed to show.
            super.onAdFailedToShowFullScreenContent(adError);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            counting++;
            AppLogger.d("[gam][interstitial] onAdOpened, counting = %d", counting);
            // A first show from MainActivity is tracked as a first open; a first show from any
            // other activity, and every later show, is tracked as opened from background.
            if (counting <= 1) {
                if (activity instanceof MainActivity) {
                    GAHelper.trackScreenInterstitialFirstOpen();
                } else {
                    GAHelper.trackScreenInterstitialOpenFromBackground();
                }
            } else {
                GAHelper.trackScreenInterstitialOpenFromBackground();
            }
            isAdsOpened = true;

            if (null != mListener) {
                mListener.onDismissLoadingDialog();
                // Once the ad is on screen, both the loading dialog and the preroll are dismissed.
                mListener.onStopAndHidePreroll();
            }
        }
    };
}
