// Stand-in for androidx.media3:media3-exoplayer-ima (not served by Maven Central): ImaAdsLoader.
package androidx.media3.exoplayer.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.io.IOException;

/**
 * An ads loader whose ad tag gives a placeholder ad of AD_MS: on start it reports LOADED, hands
 * the player an ad playback state with no ad groups, so the content plays at once, and reports
 * STARTED; when the ad's time is up, COMPLETED and ALL_ADS_COMPLETED to the ad event listener.
 * Everything is reported on the main thread; nothing after release.
 */
@UnstableApi
public final class ImaAdsLoader implements AdsLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long AD_MS = 15000;

    private final AdEvent.AdEventListener adEventListener;
    private boolean released;

    private ImaAdsLoader(Builder builder) {
        this.adEventListener = builder.adEventListener;
    }

    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
        released = true;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        MAIN.post(() -> {
            if (released) {
                return;
            }
            sendEvent(AdEvent.AdEventType.LOADED);
            // Reports an ad playback state with no ad groups, so the player goes straight to
            // content. The library's loader instead requests the ad tag and plays the ads it
            // returns.
            eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
            sendEvent(AdEvent.AdEventType.STARTED);
        });
        MAIN.postDelayed(() -> {
            if (released) {
                return;
            }
            sendEvent(AdEvent.AdEventType.COMPLETED);
            sendEvent(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        }, AD_MS);
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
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

        /**
         * The listener is ignored here and no errors are ever reported. The library's Builder
         * passes it on for ad errors.
         */
        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public Builder setVideoAdPlayerCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }
}
