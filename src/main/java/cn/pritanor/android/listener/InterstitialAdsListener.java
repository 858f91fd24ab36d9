/*
 * A callback interface with four methods that take nothing and return nothing; none has a default
 * body, so an implementer must supply all four.
 */
package cn.pritanor.android.listener;

/**
 * What MyAdsManager tells its screen about the interstitial ad: loaded, the loading dialog to go,
 * the pre-roll to stop while the ad's sound plays, and the live stream to resume after it.
 */
public interface InterstitialAdsListener {

    void onAdLoaded();

    void onDismissLoadingDialog();

    void onStopAndHidePreroll();

    void onResumePlayer();
}
