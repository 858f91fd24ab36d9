// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): AdLoader.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;

/** Loads an Ad Manager banner view, hands it to the app, then reports onAdLoaded. */
public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * This always gives a placeholder banner that loads, so onAdFailedToLoad is never reached,
     * while the SDK can fail a request, for example for no fill.
     */
    public void loadAd(AdRequest adRequest) {
        final AdManagerAdView view = new AdManagerAdView(builder.context);
        view.setAdSizes(builder.adSizes);
        view.setAdUnitId(builder.adUnitId);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                view.setAdListener(builder.adListener);
                if (builder.viewListener != null) {
                    builder.viewListener.onAdManagerAdViewLoaded(view);
                }
                if (builder.adListener != null) {
                    builder.adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(loadAdError);
                }
            }
        });
        view.loadAd(adRequest);
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private OnAdManagerAdViewLoadedListener viewListener;
        private AdSize[] adSizes = {AdSize.BANNER};
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... adSizes) {
            this.viewListener = listener;
            this.adSizes = adSizes;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
