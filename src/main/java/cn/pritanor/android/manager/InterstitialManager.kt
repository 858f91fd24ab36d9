/*
 * Loads and shows Google Ad Manager interstitial ads, rate-limited by an action count read from
 * the app config. showInterstitialIfNeeded counts trigger calls and, when the threshold is
 * reached, calls loadAndShowInterstitial. That method shows a cached ad at once, or starts a load
 * that shows the ad on arrival if the calling activity is still alive. The loading, showing and
 * skip flags and the cached ad are shared state that the ad callbacks update. After a shown ad is
 * dismissed, the next ad is preloaded without an activity so it waits in the cache.
 */
package cn.pritanor.android.manager

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.repository.AppConfigRepository
import cn.pritanor.android.player.PrerollAdManager
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.admanager.AppEventListener
import java.lang.ref.WeakReference
import timber.log.Timber

class InterstitialManager(
    private val context: Context,
    private val appConfigRepository: AppConfigRepository,
    private val prerollAdManager: PrerollAdManager,
    private val userConsentManager: UserConsentManager,
    private val crashlyticsManager: CrashlyticsManager,
    private val analyticsManager: AnalyticsManager,
) {
    /**
     * Lets the host show and hide a loading dialog around an activity-triggered load;
     * onDismissLoadingDialog can be called twice for one load, once in onAdLoaded and again in
     * showInterstitial.
     */
    interface EventListener {
        fun onShowLoadingDialog()
        fun onDismissLoadingDialog()
    }

    private var counting = 0

    /**
     * Counts trigger calls since the threshold was last reached, and is reset to zero each time it
     * is.
     */
    private var interstitialTriggerCount = 0

    /**
     * Holds the loaded ad until it is shown; it is cleared on dismissal or on a failed show, so
     * each ad object is shown at most once.
     */
    private var adManagerInterstitialAd: AdManagerInterstitialAd? = null

    var eventListener: EventListener? = null

    /**
     * This class only ever sets it to true, when an ad appears on screen.
     */
    var skipTrackScreenAfterInterstitial = false

    /**
     * Stops overlapping loads; both load callbacks clear it.
     */
    private var isAdLoading = false

    private var isAdShowing = false

    private var isAdsPlaying = false

    /**
     * One-shot flag, consumed by the next showInterstitial call that gets past the isAdShowing
     * check, even if no ad is cached then.
     */
    private var isSkipInterstitial = false

    /**
     * A null activity only preloads into the cache; with an activity, the loading dialog is shown
     * and the ad is displayed once it loads.
     */
    private fun loadNewInterstitial(activity: Activity? = null) {
        // Returns before isAdLoading is set, so a later call can still load once consent allows.
        if (!userConsentManager.canRequestAds) {
            Timber.w("user consent is not ready!")
            return
        }
        // While a load is in flight, the activity passed here is dropped; only the activity given
        // to the first load is used to show the ad.
        if (isAdLoading) {
            return
        }
        isAdLoading = true
        activity?.let {
            eventListener?.onShowLoadingDialog()
        }
        // Mutes audio for ads served through the AppLovin mediation adapter.
        val extras = AppLovinExtras.Builder().setMuteAudio(true).build()
        val adRequest = AdManagerAdRequest.Builder()
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
            .build()
        AdManagerInterstitialAd.load(
            context,
            "/00000000/INTERSTITIAL_AD_UNIT_ID",
            adRequest, CustomInterstitialAdLoadCallback(activity)
        )
    }

    /**
     * The dialog is dismissed first, so every early return below still closes it.
     */
    private fun showInterstitial(activity: Activity) {
        eventListener?.onDismissLoadingDialog()
        if (isAdShowing) {
            return
        }
        if (isSkipInterstitial) {
            Timber.i("skip interstitial")
            isSkipInterstitial = false
            return
        }
        if (prerollAdManager.isPlayingAd()) {
            Timber.d("playing preroll, do not show interstitial")
            return
        }
        // Shows only while the process lifecycle is at least STARTED, that is, while the app is in
        // the foreground.
        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            Timber.d("app in background, do not show interstitial")
            return
        }
        if (adManagerInterstitialAd == null) {
            Timber.i("The interstitial ad wasn't ready yet.")
            return
        }
        // isAdShowing becomes true only later, in onAdShowedFullScreenContent.
        adManagerInterstitialAd?.show(activity)
    }

    /**
     * Example: with nothing cached, the first call shows the dialog and loads, and onAdLoaded then
     * calls showInterstitial with the same activity.
     */
    fun loadAndShowInterstitial(activity: Activity) {
        val ad = adManagerInterstitialAd
        if (ad != null) {
            showInterstitial(activity)
        } else {
            loadNewInterstitial(activity)
        }
    }

    /**
     * Example: with interstitialActionCount 3, calls 1 and 2 only increment the counter, and call
     * 3 resets it to 0 and shows an ad. A count of 1 or less triggers on every call. The config is
     * read on each call.
     */
    fun showInterstitialIfNeeded(activity: Activity) {
        ++interstitialTriggerCount
        val appConfig = appConfigRepository.getAppConfig()
        if (interstitialTriggerCount >= appConfig.interstitialActionCount) {
            interstitialTriggerCount = 0
            loadAndShowInterstitial(activity)
        }
    }

    fun skipInterstitial() {
        isSkipInterstitial = true
    }

    private inner class CustomInterstitialAdLoadCallback(activity: Activity?) :
        AdManagerInterstitialAdLoadCallback() {

        /**
         * Held weakly so that a pending load does not keep a finished activity alive; if the
         * activity is gone, the ad is only cached.
         */
        private val weakActivity = activity?.let { WeakReference(it) }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Timber.d(
                "[gam][interstitial] onAdFailedToLoad, error = ${adError.code}, message = ${adError.message}"
            )
            // Nothing retries here; the next loadAndShowInterstitial call starts a new load.
            isAdLoading = false
            adManagerInterstitialAd = null
            eventListener?.onDismissLoadingDialog()
        }

        override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
            Timber.d(
                "[gam][interstitial] onAdLoaded, %s [mediationAdapterClassName: %s]",
                interstitialAd.adUnitId,
                interstitialAd.responseInfo.mediationAdapterClassName
            )
            isAdLoading = false
            // The callbacks are attached before the ad is cached, so every show of it reports back
            // to this manager.
            interstitialAd.fullScreenContentCallback =
                CustomFullScreenContentCallback()
            interstitialAd.appEventListener = CustomAppEventListener()
            adManagerInterstitialAd = interstitialAd
            eventListener?.onDismissLoadingDialog()
            // Shows the ad at once only when the load was started for an activity that is still
            // reachable.
            weakActivity?.get()?.let { showInterstitial(it) }
        }
    }

    private inner class CustomFullScreenContentCallback : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Timber.d("[gam][interstitial] onAdDismissedFullScreenContent")
            isAdShowing = false
            adManagerInterstitialAd = null
            // Preloads the next ad without an activity, so the next trigger can show it without
            // waiting.
            loadNewInterstitial()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Timber.d("[gam][interstitial] onAdFailedToShowFullScreenContent, error = $adError")
            isAdShowing = false
            // Clears the ad without reloading; the next loadAndShowInterstitial call starts a
            // load.
            adManagerInterstitialAd = null
        }

        override fun onAdShowedFullScreenContent() {
            // The increment runs on every call, because the message string is built before Timber
            // is called.
            Timber.d("[gam][interstitial] onAdShowedFullScreenContent, counting = ${++counting}")
            isAdShowing = true
            skipTrackScreenAfterInterstitial = true
            // The first showing for this manager is tracked as a first open, and the second and
            // later ones as opens from background.
            if (counting > 1) {
                analyticsManager.trackScreenInterstitialOpenFromBackground()
            } else {
                analyticsManager.trackScreenInterstitialFirstOpen()
            }
        }

    }

    private inner class CustomAppEventListener : AppEventListener {
        /**
         * Handles events sent by the ad creative: the video state events update isAdsPlaying, and
         * the error and abort events pass their data to the crash log.
         */
        override fun onAppEvent(name: String, data: String) {
            Timber.d("[gam][interstitial] onAppEvent, name = $name")
            when (name) {
                "video@playing" -> {
                    isAdsPlaying = true
                }

                "video@pause" -> {
                    isAdsPlaying = false
                }

                "criAdVideoEnded" -> {
                    isAdsPlaying = false
                }

                "criAdVideoErrored",
                "criAdVideoAborted" -> {
                    crashlyticsManager.log(data)
                }
            }
        }
    }

    companion object
}
