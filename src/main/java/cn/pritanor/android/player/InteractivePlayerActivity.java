/*
 * Shows a YouTube video with optional IMA video ads, a bottom banner and a per-minute viewing
 * counter. onCreate reads the intent extras in getData, which starts player setup. When the player
 * is ready, onInitializationSuccess branches on loadType: a first start goes through onShown,
 * which either requests IMA ads or plays the video at once. When ads are requested, content starts
 * from CONTENT_RESUME_REQUESTED or onAdError. Fullscreen state is shared through mIsFullScreen and
 * updateFullScreenViews by the player's fullscreen listener, onConfigurationChanged and
 * onBackPressed, and a nested player listener turns play, pause and end transitions into tracking
 * transactions.
 */
package cn.pritanor.android.player;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import cn.pritanor.android.action.Application;
import cn.pritanor.android.action.R;
import cn.pritanor.android.action.databinding.ActivityInteractivePlayerBinding;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.AppConfigManager;
import cn.pritanor.android.manager.MyAdsManager;
import cn.pritanor.android.manager.TrackingEventManager;
import cn.pritanor.android.service.MyResultReceiver;
import cn.pritanor.android.service.PlaybackManager;
import cn.pritanor.android.tracking.GAHelper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the IMA error and event listener, as the callback target of mResultReceiver,
 * and as the click listener of the back button.
 */
public class InteractivePlayerActivity extends AppCompatActivity implements
        AdErrorEvent.AdErrorListener,
        AdEvent.AdEventListener,
        MyResultReceiver.Receiver,
        View.OnClickListener {

    /**
     * Static, so one instance is shared by every instance of this activity; onCreate compares
     * identity against the process-wide default and installs it only when another handler is set.
     * ACCEPT_ORIGINAL_SERVER keeps only cookies from the server that was contacted.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. The
     * receiver's target is set in onResume and cleared in onPause, so results reach this activity
     * only while it is resumed.
     */
    private MyResultReceiver mResultReceiver;

    /**
     * Read by playVideoNow and the player-ready callback to keep the background image and
     * fullscreen button hidden, and by onBackPressed to decide whether back leaves fullscreen or
     * the screen.
     */
    private boolean mIsFullScreen;
    /**
     * Position in seconds, restored from saved state and updated by pauseYoutubePlayer; only
     * loadType 3 seeks to it.
     */
    private float seekTime;
    /**
     * Set by initYoutubePlayerView and read once the player reports ready, so it must be set
     * before setup starts.
     */
    private int loadType;
    /**
     * Stays empty when the intent has no video id, in which case playVideoNow loads nothing.
     */
    private String mVideoId;
    /**
     * Null or empty means onShown skips IMA entirely and plays the video directly.
     */
    private String mAdUrl;
    private MyAdsManager myAdsManager;

    /**
     * Counts foreground seconds and is never reset, so minute reports keep rising across pause and
     * resume of the same instance.
     */
    private int mTimerCount;
    /**
     * Recreated by startTimer after stopTimer has shut it down.
     */
    private ScheduledExecutorService mScheduler;
    /**
     * Handle of the repeating task, kept so pauseTimer can cancel it.
     */
    private ScheduledFuture mFuture;
    /**
     * Built once on the first startTimer call and reused for every later schedule.
     */
    private Runnable mTask;
    /**
     * Guards against scheduling the task twice while a schedule is already running.
     */
    private boolean isTimerStarted;

    private ActivityInteractivePlayerBinding binding;

    // youtube player fields
    private YouTubePlayerTracker youtubePlayerTracker;
    /**
     * Null until the ready callback fires; playVideoNow, onBackPressed and pauseYoutubePlayer
     * check it before use.
     */
    private YouTubePlayer youtubePlayer;
    /**
     * Created in onInitializationSuccess; initIMA hands it the AdsLoader, so initIMA must run
     * after the player is ready, which holds because onShown is only called from that callback.
     */
    private YoutubePlayerStateChangeListener mPlayerStateChangeListener;

    // ima ad fields
    private ImaSdkFactory mSdkFactory;
    /**
     * Created per initIMA call; requestAds uses it, so initIMA must come first.
     */
    private AdsLoader mAdsLoader;
    /**
     * Set when the loader delivers a manager and nulled after ALL_ADS_COMPLETED, so the lifecycle
     * handlers skip ad calls once ads finish.
     */
    private AdsManager mAdsManager;
    /**
     * True between CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED; it blocks progress
     * reports and decides whether onPause and onResume act on the ad or the video.
     */
    private boolean mIsAdDisplayed;
    /**
     * Null unless the banner is enabled in config; every lifecycle call on it checks for null.
     */
    private AdManagerAdView mPublisherAdView;

    /**
     * Defaults are set here, before onCreate, so a first start uses loadType 1 and position 0.
     */
    public InteractivePlayerActivity() {
        mResultReceiver = new MyResultReceiver(new Handler());
        mIsFullScreen = false;
        seekTime = 0f;
        loadType = 1;
        mVideoId = "";
        mTimerCount = 0;
    }

    /**
     * Allows either of two banner sizes for the slot. The container is made visible and the view
     * attached before loading; entering fullscreen hides this container again.
     */
    private void createBannerAd(String adUnitId) {
        mPublisherAdView = new AdManagerAdView(this);
        mPublisherAdView.setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER);
        mPublisherAdView.setAdUnitId(adUnitId);
        binding.bottomAdContainer.setVisibility(View.VISIBLE);
        binding.bottomAdContainer.addView(mPublisherAdView);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);
    }

    /**
     * When the video id extra is missing or empty, it shows a message, hides the spinner and
     * returns before player setup, so youtubePlayer stays null for the activity's life.
     */
    private void getData() {
        Intent intent = getIntent();
        if (TextUtils.isEmpty(intent.getStringExtra("content_youtube_video_id"))) {
            ToastUtils.showLong(getString(2131952055));
            binding.videoProgressBar.setVisibility(View.GONE);
            binding.interactiveNavTitle.setText(getString(2131952055));
            return;
        }

        // Background image and color are optional; each step runs only for a non-empty extra.
        initBackgroundImage(intent.getStringExtra("content_video_background_image_url"));
        if (!TextUtils.isEmpty(intent.getStringExtra("content_video_background_color"))) {
            binding.interactiveBackgroundContainer.setBackgroundColor(Color.parseColor(intent.getStringExtra("content_video_background_color")));
        }
        binding.interactiveNavTitle.setText(intent.getStringExtra("content_even_name"));
        mVideoId = intent.getStringExtra("content_youtube_video_id");
        mAdUrl = intent.getStringExtra("content_ad_url");
        // Always a first start, so the ready callback goes through onShown.
        initYoutubePlayerView(1);
    }

    /**
     * Creates the manager once per activity and calls load on every call; onCreate is the only
     * caller shown.
     */
    private void initAdsManagerIfNeeded() {
        if (myAdsManager == null) {
            myAdsManager = new MyAdsManager(this);
        }
        myAdsManager.load();
    }

    /**
     * With a known width, Glide loads into a custom target whose requested size is the screen
     * width by 1 pixel and places the drawable by hand. For example, a 1080-pixel-wide screen
     * gives a 1080 by 1 target. If both width queries return zero or less, Glide loads straight
     * into the image view and sizes it there.
     */
    private void initBackgroundImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        int imageWidth = ScreenUtils.getAppScreenWidth();
        if (imageWidth <= 0) {
            imageWidth = ScreenUtils.getScreenWidth();
        }
        if (imageWidth > 0) {
            CustomTarget<Drawable> mTarget = new CustomTarget<Drawable>(imageWidth, 1) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    AppLogger.i("loaded interactive image resource failed");
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The load finishes asynchronously, so views are left alone once the activity
                    // is finishing.
                    if (!isFinishing()) {
                        AppLogger.i("loaded interactive image resource size = %s:%s", resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        binding.interactiveImage.setImageDrawable(resource);
                    }
                }

                // Nothing is cleared here, so the last drawable stays on the image view.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            };
            Glide.with(this)
                    .load(imageUrl)
                    .into(mTarget);
        } else {
            Glide.with(this)
                    .load(imageUrl)
                    .into(binding.interactiveImage);
        }
    }

    /**
     * Builds an ads loader that renders into imaAdContainer. When the loader delivers a manager,
     * this activity is registered for its errors and events and the manager is initialised; the
     * LOADED event then starts playback in onAdEvent.
     */
    private void initIMA() {
        mSdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings mSdkSettings = mSdkFactory.createImaSdkSettings();
        AdDisplayContainer mDisplayContainer = mSdkFactory.createAdDisplayContainer();
        mDisplayContainer.setAdContainer(binding.imaAdContainer);

        mAdsLoader = mSdkFactory.createAdsLoader(this, mSdkSettings, mDisplayContainer);
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(adsManagerLoadedEvent -> {
            mAdsManager = adsManagerLoadedEvent.getAdsManager();
            mAdsManager.addAdErrorListener(this);
            mAdsManager.addAdEventListener(this);
            mAdsManager.init();
        });
        // Lets the player listener call contentComplete when the video ends, so the SDK knows
        // content has finished.
        mPlayerStateChangeListener.setAdsLoader(mAdsLoader);
    }

    private void initYoutubePlayerView(int loadType) {
        this.loadType = loadType;
        setupYouTubePlayer();
    }

    /**
     * Runs only on a first start. With an ad tag the video waits for the ad flow; without one it
     * plays at once.
     */
    private void onShown() {
        if (!TextUtils.isEmpty(mAdUrl)) {
            initIMA();
            requestAds(mAdUrl);
        } else {
            playVideoNow();
        }
    }

    /**
     * Cancelling with interruption stops the repeating task but keeps the scheduler alive, and
     * clearing the flag lets startTimer schedule again.
     */
    private void pauseTimer() {
        isTimerStarted = false;
        if (mFuture != null) {
            mFuture.cancel(true);
        }
    }

    /**
     * Views are switched to the player layout before the null check, so the layout changes even
     * when the player is not yet ready.
     */
    private void playVideoNow() {
        binding.videoProgressBar.setVisibility(View.GONE);
        binding.imaAdContainer.setVisibility(View.GONE);
        binding.youtubePlayerView.setVisibility(View.VISIBLE);
        if (!mIsFullScreen) {
            binding.interactiveImage.setVisibility(View.VISIBLE);
        }

        if (youtubePlayer == null) {
            AppLogger.d("youtubePlayer not initialize yet!");
            return;
        }

        try {
            if (!TextUtils.isEmpty(mVideoId)) {
                // Same video already in the tracker: resume it unless it has ended, so a finished
                // video is not restarted. Otherwise load it from the start.
                if (youtubePlayerTracker != null && mVideoId.equals(youtubePlayerTracker.getVideoId())) {
                    if (youtubePlayerTracker.getState() != PlayerConstants.PlayerState.ENDED) {
                        youtubePlayer.play();
                    }
                } else {
                    youtubePlayer.loadVideo(mVideoId, 0f);
                }
            }
        } catch (IllegalStateException e) {
            // The player is set up again with loadType 2, so the ready callback reloads the video
            // from 0.
            AppLogger.d(e.getLocalizedMessage());
            initYoutubePlayerView(2);
        }
    }

    /**
     * Shows an interstitial only if the manager exists; onStart calls it when the application flag
     * asks for one.
     */
    private void prepareAdFromBg() {
        if (myAdsManager != null) {
            myAdsManager.showInterstitialAds();
        }
    }

    /**
     * The progress provider is polled by the SDK to time ads during content. It reports not ready
     * while an ad shows, before the player exists, or while the duration is unknown. Otherwise
     * seconds are rounded, then turned into milliseconds: 12.6 s of 300.4 s becomes 13000 ms of
     * 300000 ms.
     */
    private void requestAds(String adTagUrl) {
        AppLogger.d("requestAds: " + adTagUrl);

        AdsRequest mAdsRequest = mSdkFactory.createAdsRequest();
        mAdsRequest.setAdTagUrl(adTagUrl);
        mAdsRequest.setContentProgressProvider(() -> {
            if (mIsAdDisplayed || youtubePlayer == null || youtubePlayerTracker.getVideoDuration() <= 0) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }

            return new VideoProgressUpdate(Math.round(youtubePlayerTracker.getCurrentSecond()) * 1000L, Math.round(youtubePlayerTracker.getVideoDuration()) * 1000L);
        });
        mAdsLoader.requestAds(mAdsRequest);
    }

    private void setupYouTubePlayer() {
        // Lets the player view follow the activity lifecycle.
        getLifecycle().addObserver(binding.youtubePlayerView);
        binding.youtubePlayerView.getYouTubePlayerWhenReady(youTubePlayer -> {
            if (youTubePlayer != null) {
                onInitializationSuccess(youTubePlayer);
                if (!mIsFullScreen) {
                    binding.enterFullscreenButton.setVisibility(View.VISIBLE);
                }
                // The button toggles through the player, so the fullscreen listener below applies
                // the layout change.
                binding.enterFullscreenButton.setOnClickListener(v -> youTubePlayer.toggleFullscreen());
            } else {
                onInitializationFailure();
            }
        });
        binding.youtubePlayerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onEnterFullscreen(@NonNull View fullscreenView, @NonNull kotlin.jvm.functions.Function0<kotlin.Unit> exitFullscreen) {
                // True for orientation, because the player started this change and the screen must
                // be turned to landscape by request.
                updateFullScreenViews(true, true);
            }


            @Override
            public void onExitFullscreen() {
                updateFullScreenViews(false, true);
            }
        });
    }

    /**
     * Bars hidden this way can still be shown for a moment by a swipe.
     */
    private void showSystemUIs(boolean shouldShow) {
        WindowInsetsControllerCompat mInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        mInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        if (shouldShow) {
            mInsetsController.show(WindowInsetsCompat.Type.systemBars());
        } else {
            mInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        }
    }

    /**
     * Schedules a one-second tick with no initial delay on a background thread. Each foreground
     * tick adds one, and every sixtieth reports whole minutes: tick 60 reports 1, tick 120 reports
     * 2. A tick that finds the app in the background cancels its own schedule.
     */
    private void startTimer() {
        if (mTask == null) {
            mTask = () -> {
                if (!AppUtils.isAppForeground()) {
                    pauseTimer();
                } else {
                    mTimerCount++;
                    if (mTimerCount % 60 == 0) {
                        GAHelper.trackEventInteractivePlayer(mTimerCount / 60);
                    }
                }
            };
        }

        if (mScheduler == null || mScheduler.isShutdown()) {
            mScheduler = Executors.newSingleThreadScheduledExecutor();
        }

        if (!isTimerStarted) {
            isTimerStarted = true;
            mFuture = mScheduler.scheduleAtFixedRate(mTask, 0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Unlike pauseTimer, this also shuts the executor down, so the next startTimer builds a new
     * one.
     */
    private void stopTimer() {
        pauseTimer();
        if (mScheduler != null) {
            mScheduler.shutdownNow();
            mScheduler = null;
        }
    }

    /**
     * setActivityOrientation is false when called from onConfigurationChanged, since the device
     * has already rotated and requesting again would lock the orientation. Fullscreen hides all
     * chrome and lets the player and ad container fill the screen; the other branch restores them.
     */
    private void updateFullScreenViews(boolean isInFullScreen, boolean setActivityOrientation) {
        this.mIsFullScreen = isInFullScreen;
        if (isInFullScreen) {
            binding.interactiveNavBar.setVisibility(View.GONE);
            binding.interactiveImage.setVisibility(View.GONE);
            binding.bottomAdContainer.setVisibility(View.GONE);
            binding.enterFullscreenButton.setVisibility(View.GONE);
            if (setActivityOrientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            showSystemUIs(false);
            binding.youtubePlayerView.getLayoutParams().height = MATCH_PARENT;
            binding.imaAdContainer.getLayoutParams().width = MATCH_PARENT;
            binding.imaAdContainer.getLayoutParams().height = MATCH_PARENT;
        } else {
            this.mIsFullScreen = false;
            binding.interactiveNavBar.setVisibility(View.VISIBLE);
            binding.interactiveImage.setVisibility(View.VISIBLE);
            binding.bottomAdContainer.setVisibility(View.VISIBLE);
            binding.enterFullscreenButton.setVisibility(View.VISIBLE);
            if (setActivityOrientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            showSystemUIs(true);
            binding.youtubePlayerView.getLayoutParams().height = WRAP_CONTENT;
            binding.imaAdContainer.getLayoutParams().width = MATCH_PARENT;
            binding.imaAdContainer.getLayoutParams().height = WRAP_CONTENT;
        }
    }

    // AdErrorListener
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // Any ad error, whether in loading or playback, falls back to the video, so the content
        // still plays without ads. It is ignored once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        AppLogger.e("Ad Error: " + adErrorEvent.getError().getMessage());
        binding.videoProgressBar.setVisibility(View.GONE);
        playVideoNow();
    }

    // AdEventListener
    @Override
    public void onAdEvent(final AdEvent adEvent) {
        switch (adEvent.getType()) {
            case LOADED:
                // Ads play only after the manager reports LOADED.
                mAdsManager.start();
                break;
            case CONTENT_PAUSE_REQUESTED:
                // The flag set here pauses content-progress reports and routes onPause and
                // onResume to the ad.
                mIsAdDisplayed = true;
                binding.imaAdContainer.setVisibility(View.VISIBLE);
                youtubePlayer.pause();
                break;
            case CONTENT_RESUME_REQUESTED:
                mIsAdDisplayed = false;
                playVideoNow();
                break;
            case AD_BUFFERING:
                binding.interactiveImage.setVisibility(View.VISIBLE);
                break;
            case STARTED:
                binding.videoProgressBar.setVisibility(View.GONE);
                break;
            case ALL_ADS_COMPLETED:
                if (mAdsManager != null) {
                    // The manager is released and nulled so later lifecycle calls and resume
                    // checks skip it.
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back toggles through the player, so its exit listener restores the layout
        // and requests portrait.
        if (mIsFullScreen) {
            if (youtubePlayer != null) {
                youtubePlayer.toggleFullscreen();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the nav-back view is wired to this listener.
        if (v.getId() == R.id.interactive_nav_back) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape applies the fullscreen layout but restores the earlier flag, so a rotation
        // alone leaves mIsFullScreen unchanged; portrait clears it.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                boolean wasFullScreen = mIsFullScreen;
                updateFullScreenViews(true, false);
                mIsFullScreen = wasFullScreen;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                updateFullScreenViews(false, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInteractivePlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only a loadType 3 start reads the restored position.
        if (savedInstanceState != null) {
            seekTime = savedInstanceState.getFloat("seekTime");
        }

        // Also starts player setup, so it needs the binding inflated just above.
        getData();
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        // create banner ad if enabled
        if (AppConfigManager.getInstance().isInteractiveBannerEnabled()) {
            createBannerAd("/0000000/BANNER_AD_UNIT_ID");
        }

        // The screen name comes from the same extra as the title; it is read again here because
        // getData may have returned early.
        GAHelper.trackScreenInteractivePlayer(getIntent().getStringExtra("content_even_name"));
        binding.interactiveNavBack.setOnClickListener(this);

        initAdsManagerIfNeeded();
    }


    @Override
    public void onDestroy() {
        // Tracking is closed and the interactive flag cleared whatever the player state; stopTimer
        // shuts down the executor thread.
        if (mPublisherAdView != null) {
            mPublisherAdView.destroy();
        }

        TrackingEventManager.getInstance().doTrackingTransaction(false);
        TrackingEventManager.getInstance().setTrackingInteractive(false);
        stopTimer();
        super.onDestroy();
    }

    // youtube player setup listener
    public void onInitializationFailure() {
        AppLogger.e("youtube player initialization failed");
    }

    // youtube player setup listener
    public void onInitializationSuccess(YouTubePlayer youTubePlayer) {
        // The state listener is added before the tracker, and both must exist before onShown,
        // because initIMA and playVideoNow use them.
        this.youtubePlayer = youTubePlayer;
        mPlayerStateChangeListener = new YoutubePlayerStateChangeListener(binding.videoProgressBar);
        this.youtubePlayer.addListener(mPlayerStateChangeListener);

        this.youtubePlayerTracker = new YouTubePlayerTracker();
        this.youtubePlayer.addListener(youtubePlayerTracker);
        // 1: first start (ads, then video), 2: reload video from start, 3: resume from saved position
        switch (loadType) {
            case 1:
                onShown();
                break;
            case 2:
                this.youtubePlayer.loadVideo(mVideoId, 0f);
                break;
            case 3:
                this.youtubePlayer.loadVideo(mVideoId, seekTime);
                break;
        }
    }

    @Override
    public void onPause() {
        // Only one of the two is paused: the ad while it shows, otherwise the video, whose
        // position is then saved.
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager.pause();
        } else {
            pauseYoutubePlayer();
        }

        if (mPublisherAdView != null) {
            mPublisherAdView.pause();
        }

        if (mResultReceiver != null) {
            mResultReceiver.setReceiver(null);
        }
        super.onPause();
    }

    // MyResultReceiver.Receiver
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // stop the live stream if it is playing
        if (resultCode == 101 && resultData != null) {
            // Absent key and false value are treated alike: nothing is stopped.
            if (resultData.containsKey("args_is_live_playing")) {
                boolean isPlaying = resultData.getBoolean("args_is_live_playing");
                if (isPlaying) {
                    PlaybackManager.getInstance().stop();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a paused ad resumes here; the video is not restarted automatically.
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager.resume();
        }

        if (mPublisherAdView != null) {
            mPublisherAdView.resume();
        }
        if (mResultReceiver != null) {
            mResultReceiver.setReceiver(this);
        }

        // The answer, if any, comes back through mResultReceiver to onReceiveResult, which this
        // activity receives only while resumed.
        PlaybackManager.getInstance().checkIsLiveSteamPlaying(mResultReceiver);
        startTimer();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved only once the player is ready; otherwise the key is absent and the restore reads
        // 0.
        if (youtubePlayerTracker != null) {
            outState.putFloat("seekTime", youtubePlayerTracker.getCurrentSecond());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The application flag is cleared before showing, so each request gives at most one
        // interstitial.
        if (Application.getInstance().getShouldShowInterstitial()) {
            Application.getInstance().setShouldShowInterstitial(false);
            prepareAdFromBg();
        }
    }

    /**
     * Acts only while the tracker reports PLAYING, so a buffering or paused video keeps its
     * earlier saved position.
     */
    public void pauseYoutubePlayer() {
        if (youtubePlayer != null && youtubePlayerTracker != null
                && youtubePlayerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
            youtubePlayer.pause();
            seekTime = youtubePlayerTracker.getCurrentSecond();
        }
    }

    /**
     * Turns player state changes into tracking transactions. isPlaying marks an open transaction,
     * isPaused tells a resume from a first start, and isSwitchingScreen makes the next PLAYING or
     * PAUSED event pass without tracking and then clears itself.
     */
    private class YoutubePlayerStateChangeListener extends AbstractYouTubePlayerListener {
        private ProgressBar videoProgressBar;
        private AdsLoader adsLoader;
        private boolean isPlaying;
        private boolean isPaused;
        private boolean isSwitchingScreen;

        public YoutubePlayerStateChangeListener(ProgressBar progressBar) {
            this.videoProgressBar = progressBar;
        }

        @Override
        public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
            super.onError(youTubePlayer, error);
            AppLogger.w("interactive youtube player error, reason = " + error.name());
            videoProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull final PlayerConstants.PlayerState state) {
            AppLogger.d(">> interactive youtube player state: " + state);
            switch (state) {
                case ENDED:
                    // Tells the ad loader the content has finished; the loader is set only when an
                    // ad tag was used.
                    if (adsLoader != null) {
                        adsLoader.contentComplete();
                    }
                    if (!isSwitchingScreen) {
                        if (isPlaying) {
                            TrackingEventManager.getInstance().doTrackingTransaction(false);
                        }
                    }
                    isPlaying = false;
                    break;
                case PLAYING:
                    if (isSwitchingScreen) {
                        isSwitchingScreen = false;
                    } else {
                        // After a pause only a new transaction opens; a first play also marks
                        // tracking as interactive and saves it. For example, PLAYING, PAUSED,
                        // PLAYING gives open and save, close, then open.
                        if (isPaused) {
                            TrackingEventManager.getInstance().doTrackingTransaction(true);
                            isPaused = false;
                        } else {
                            TrackingEventManager.getInstance().setTrackingInteractive(true);
                            TrackingEventManager.getInstance().doTrackingTransaction(true);
                            TrackingEventManager.getInstance().saveTracking();
                        }
                    }
                    isPlaying = true;
                    break;
                case PAUSED:
                    if (isSwitchingScreen) {
                        isSwitchingScreen = false;
                    } else {
                        // Closes a transaction only if one was opened by PLAYING, so repeated
                        // PAUSED events close once.
                        if (isPlaying) {
                            TrackingEventManager.getInstance().doTrackingTransaction(false);
                        }
                    }
                    isPlaying = false;
                    isPaused = true;
                    break;
                default:
                    break;
            }
        }

        /**
         * Called from initIMA, which runs only when an ad tag is present; otherwise the loader
         * stays null and ENDED skips contentComplete.
         */
        public void setAdsLoader(AdsLoader adsLoader) {
            this.adsLoader = adsLoader;
        }
    }

}
