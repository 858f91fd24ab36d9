// Stand-in for Google Mobile Ads SDK (play-services-ads, not served by Maven Central): AdManagerAdView.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.ResponseInfo;

/**
 * A banner view: loadAd shows a plain grey placeholder of the first ad size and then calls the
 * listener's onAdLoaded on the main thread, as a filled request would.
 */
public class AdManagerAdView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdSize[] adSizes = {AdSize.BANNER};
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private AdSize adSize;
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }


    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** The size of the ad shown, or null before one has loaded. */
    public AdSize getAdSize() {
        return adSize;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest adRequest) {
        if (destroyed) {
            return;
        }
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        AdSize size = adSizes.length > 0 ? adSizes[0] : AdSize.BANNER;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(
                Math.round(size.getWidth() * density), Math.round(size.getHeight() * density)));
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            responseInfo = new ResponseInfo(AdManagerAdView.class.getName());
            adSize = size;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
