/*
 * Hosts an interstitial video ad, locked to landscape, and turns playback events from
 * IMAdVideoInterstitialView into tracking calls. The URL list for each event and the click mode
 * come from the launching intent. The video loads on the first resume, and the static adTracking
 * callback receives every tracking request. Resume position, the highest quartile tracked and the
 * impression flag are saved with the instance state, so a recreated instance does not send those
 * trackers again. The activity finishes only when the view reports a stop, and back presses are
 * ignored.
 */
package com.evlerio.imadsdk.video_interstitial.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evlerio.imadsdk.tracking.TrackingCallback;
import com.evlerio.imadsdk.tracking.UrlProvider;
import com.evlerio.imadsdk.core.browser.InAppBrowser;
import com.evlerio.imadsdk.core.sdk.SdkConfiguration;

public class IMAdVideoInterstitialActivity extends Activity implements IMAdVideoInterstitialView.PlaybackListener {
    /**
     * Playback position must exceed this before it replaces the stored resume time when state is
     * saved.
     */
    private static final int kVideoPlaybackBufferTime = 500;
    /**
     * Static and not assigned here; every tracking call below dereferences it, so it has to be set
     * before the activity starts.
     */
    public static TrackingCallback adTracking;

    private String[] impressionUrls;
    private String[] play25Urls;
    private String[] play50Urls;
    private String[] play75Urls;
    private String[] playCompleteUrls;
    private String[] playStartUrls;
    private String[] replayUrls;
    private String[] skipUrls;
    private String[] clickUrls;
    private int clickTagMode;

    private IMAdVideoInterstitialView videoView;
    private boolean isLandscape = false;
    private String engageUrl;

    private int playbackPosition = 0;	// keeps track of currently playback
    private int resumeTime = 0;			// time to resume from
    /**
     * -1 means nothing tracked yet; afterwards it holds 0, 25, 50, 75 or 100 and only increases.
     */
    private int lastTrackedPercent = -1;
    private boolean impressionSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Reflects the configuration at creation, which may still be portrait right after the
        // orientation request; while false, no view is built and the lifecycle methods below skip
        // videoView.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        Intent intent = getIntent();
        boolean skippable = intent.getBooleanExtra("kVideoSkippable", false);
        int skipTime = intent.getIntExtra("kVideoSkipTime", 0);

        // Restoring these carries the resume point and the one-shot tracker state over from the
        // previous instance.
        if (savedInstanceState != null) {
            resumeTime = savedInstanceState.getInt("kVideoResumeTime", 0);
            lastTrackedPercent = savedInstanceState.getInt("kVideoLastTrackPercent", -1);
            impressionSent = savedInstanceState.getBoolean("kVideoImpressionFlag", false);
        }

        if (isLandscape) {
            videoView = new IMAdVideoInterstitialView(this, resumeTime, skippable, skipTime);
            videoView.setCallback(this);
            setContentView(videoView);
        }

        engageUrl = intent.getStringExtra("kVideoEngageUrl");
        loadTrackingUrls();
    }

    private void loadTrackingUrls() {
        Intent intent = getIntent();
        impressionUrls = intent.getStringArrayExtra("kTracking_Impression");
        play25Urls = intent.getStringArrayExtra("kTracking_play25");
        play50Urls = intent.getStringArrayExtra("kTracking_play50");
        play75Urls = intent.getStringArrayExtra("kTracking_play75");
        playCompleteUrls = intent.getStringArrayExtra("kTracking_playComplete");
        playStartUrls = intent.getStringArrayExtra("kTracking_playStart");
        replayUrls = intent.getStringArrayExtra("kTracking_replay");
        skipUrls = intent.getStringArrayExtra("kTracking_skip");
        clickUrls = intent.getStringArrayExtra("kTracking_click");

        // Defaults to CLICK_TAG_MODE_IN_APP when absent; only CLICK_TAG_MODE_EXTERNAL opens the URL externally.
        clickTagMode = intent.getIntExtra("kClickTagMode", SdkConfiguration.CLICK_TAG_MODE_IN_APP);
    }

    @Override
    public void onAdEngage() {
        if (clickTagMode == SdkConfiguration.CLICK_TAG_MODE_EXTERNAL) {
            InAppBrowser.startExternal(this, engageUrl);
        } else {
            InAppBrowser.start(this, engageUrl);
        }
        // Click tracking is sent after the browser is launched in either mode.
        adTracking.track(new TrackingUrls(clickUrls));
    }

    @Override
    public void onAdReplay() {
        adTracking.track(new TrackingUrls(replayUrls));
    }

    @Override
    public void onAdSkip() {
        adTracking.track(new TrackingUrls(skipUrls));
    }

    @Override
    public void onAdStop() {
        // Reached whenever the view stops playback, including after skip and learn-more, since the
        // view calls stop() before those callbacks.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isLandscape) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLandscape) {
            Intent intent = getIntent();
            String path = intent.getStringExtra("kVideoPath");

            // The first resume starts loading; later ones only continue what the view's pause()
            // paused.
            if (!videoView.isLoaded()) {
                videoView.startLoading(path);
            } else {
                videoView.resume();
            }

            // Sent on the first landscape resume only; the flag is saved with the instance state.
            if (!impressionSent) {
                impressionSent = true;
                adTracking.track(new TrackingUrls(impressionUrls));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLandscape) {
            videoView.pause();
        }
    }

    public void onAdPlayback(int position, int duration) {
        playbackPosition = position;

        // Example: position 12000 and duration 30000 give 0.4, so only the 25% tracker can fire,
        // and the start tracker is then never sent because its band has passed. A zero duration
        // gives Infinity, which counts as complete, or NaN when position is also 0, which matches
        // no band.
        float progress = (float)position / (float)duration;

        // Bands are open at both ends, so a progress of exactly 0.25, 0.5 or 0.75 fires nothing on
        // that tick; because lastTrackedPercent only rises, each tracker fires at most once, even
        // across replays.
        if (progress > 0 && progress < 0.25) {
            // start playing tracker
            if (lastTrackedPercent < 0) {
                lastTrackedPercent = 0;
                adTracking.track(new TrackingUrls(playStartUrls));
            }
        }
        if (progress > 0.25 && progress < 0.5) {
            // track 25%
            if (lastTrackedPercent < 25) {
                lastTrackedPercent = 25;
                adTracking.track(new TrackingUrls(play25Urls));
            }
        } else if (progress > 0.5 && progress < 0.75) {
            // track 50%
            if (lastTrackedPercent < 50) {
                lastTrackedPercent = 50;
                adTracking.track(new TrackingUrls(play50Urls));
            }
        } else if (progress > 0.75 && progress < 0.985f) {
            // track 75%
            if (lastTrackedPercent < 75) {
                lastTrackedPercent = 75;
                adTracking.track(new TrackingUrls(play75Urls));
            }
        }
        // Completion counts from 98.5% of the duration, where the 75% band stops.
        if (progress >= 0.985) {
            if (lastTrackedPercent < 100) {
                lastTrackedPercent = 100;
                adTracking.track(new TrackingUrls(playCompleteUrls));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // save resume time and track progress
        if (playbackPosition > kVideoPlaybackBufferTime) {
            outState.putInt("kVideoResumeTime", playbackPosition);
        } else {
            outState.putInt("kVideoResumeTime", resumeTime);
        }

        outState.putInt("kVideoLastTrackPercent", lastTrackedPercent);
        outState.putBoolean("kVideoImpressionFlag", impressionSent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // disable
    }

    /**
     * Adapts a URL array to UrlProvider; the array is null when the intent lacked that extra.
     */
    private static class TrackingUrls implements UrlProvider {
        private String[] urls;
        public TrackingUrls(String[] urls) {
            this.urls = urls;
        }
        public String[] getUrls() {
            return urls;
        }
    }
}
