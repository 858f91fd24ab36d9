/*
 * Forwards YouTube player state changes: when the video ends it tells an IMA AdsLoader that
 * content is complete, and on error it logs the reason and hides the progress bar given to the
 * constructor. The loader is optional and set later through setAdsLoader; until then the end of
 * the video is ignored.
 */
package cn.pritanor.android.listener;

import android.view.View;
import android.widget.ProgressBar;

import cn.pritanor.android.log.AppLogger;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.youtube.player.YouTubePlayer;

public class YoutubePlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

    private ProgressBar videoProgressBar;
    private AdsLoader adsLoader;

    public YoutubePlayerStateChangeListener(ProgressBar videoProgressBar) {
        this.videoProgressBar = videoProgressBar;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String s) {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoEnded() {
        if (adsLoader != null) {
            adsLoader.contentComplete();
        }
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        AppLogger.i("interactive player error, reason = " + errorReason.name());
        // The bar is hidden, not reset, so a later successful load needs to show it again.
        videoProgressBar.setVisibility(View.GONE);
    }

    public void setAdsLoader(AdsLoader adsLoader) {
        this.adsLoader = adsLoader;
    }
}
