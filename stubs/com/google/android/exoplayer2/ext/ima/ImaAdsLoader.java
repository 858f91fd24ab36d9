// Stand-in for ExoPlayer 2 extension-ima (com.google.android.exoplayer:extension-ima, not served by Maven
// Central): ImaAdsLoader.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * An ads loader whose ad tag gives a placeholder ad of no length: on start it reports LOADED,
 * hands the player an ad playback state with no ad groups, so the content plays at once, then
 * reports STARTED, COMPLETED and ALL_ADS_COMPLETED to the ad event listener. Everything is
 * reported on the main thread; nothing after release or stop.
 */
public final class ImaAdsLoader implements AdsLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AdEvent.AdEventListener adEventListener;
    private boolean stopped;

    private ImaAdsLoader(AdEvent.AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /**
     * Both arguments are ignored and no event listener is set, while ExoPlayer's loader requests
     * ads from the given ad tag.
     */
    public ImaAdsLoader(Context context, Uri adTagUri) {
        this((AdEvent.AdEventListener) null);
    }

    /**
     * The player is ignored, and start runs without one, while ExoPlayer's loader needs setPlayer
     * called before the player is prepared.
     */
    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
        stopped = true;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        stopped = false;
        MAIN.post(() -> {
            if (stopped) {
                return;
            }
            sendEvent(AdEvent.AdEventType.LOADED);
            eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
            sendEvent(AdEvent.AdEventType.STARTED);
            sendEvent(AdEvent.AdEventType.COMPLETED);
            sendEvent(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        });
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        stop();
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }

    private void sendEvent(AdEvent.AdEventType type) {
        if (adEventListener != null) {
            adEventListener.onAdEvent(new AdEvent(type));
        }
    }

    public static final class Builder {
        private AdEvent.AdEventListener adEventListener;

        public Builder(Context context) {
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        /**
         * The error listener is dropped here, while ExoPlayer's builder passes IMA ad errors on to
         * it.
         */
        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            return this;
        }

        public Builder setVideoAdPlayerCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(adEventListener);
        }
    }
}
