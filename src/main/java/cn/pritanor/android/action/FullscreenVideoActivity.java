/*
 * Plays one video URL full screen through a SimpleExoPlayer obtained from ExoPlayerViewManager,
 * optionally with IMA pre-roll ads. onCreate reads the extras that getStartIntent writes, binds
 * the controls and prepares the player. onResume registers the activity as the player listener and
 * may start playback once; onPause pauses and unregisters it. Player callbacks drive the progress
 * spinner and audio-focus requests through a lazily created AudioStateManager, whose listener in
 * turn pauses, resumes or ducks the player. After creation the system bars are hidden in two
 * delayed handler steps.
 */
package cn.pritanor.android.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.pritanor.android.listener.MyAudioStateListener;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.AudioStateManager;
import cn.pritanor.android.manager.ExoPlayerViewManager;
import cn.pritanor.android.service.PlaybackManager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import cn.pritanor.android.action.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Acts as its own Player.EventListener. It is registered only between onResume and onPause, and
 * only when a player exists, so the callbacks below run in the foreground and read mPlayer without
 * a null check.
 */
public class FullscreenVideoActivity extends AppCompatActivity implements Player.EventListener {

    private View mContainerView;
    private ImageView mExitImageView;
    private ProgressBar mProgressBar;

    private PlayerView mPlayerView;
    private View mControlView;
    /**
     * These are found inside the player's controller view, and onCreate replaces their icons with
     * accessibility variants.
     */
    private ImageButton mPlayBtn, mPauseBtn, mRewindBtn, mFastForwardBtn;
    private ImageView mFullscreenIcon;

    /**
     * Simple ExoPlayer based media player
     */
    private SimpleExoPlayer mPlayer;

    private String mVideoTitle;
    private String mVideoUrl;

    /**
     * isStarted is set on the first READY-and-playing callback and cleared at STATE_ENDED, so the
     * start and finish log lines appear once per play-through. isMediaPausedTemporary is true only
     * after a focus loss that cannot be ducked. While it is true, play and pause changes neither
     * request nor abandon focus, and regaining focus restarts playback.
     */
    private boolean isStarted, isMediaPausedTemporary;

    /**
     * Logic determining whether to play video file when resume
     */
    private boolean isAutoPlay = true;

    /**
     * whether to load pre-roll ads before the video
     */
    private boolean isLoadAds;

    /**
     * handles audio focus for the video playback
     */
    private AudioStateManager mAudioStateManager;

    /**
     * IMA ads loader for pre-roll ads; null when ads are disabled
     */
    private ImaAdsLoader mAdsLoader;

    /**
     * Does nothing until start() has created the AudioStateManager, so playback begun only from
     * the on-screen controls requests no focus.
     */
    private void acquireResources() {
        if (mAudioStateManager != null) {
            mAudioStateManager.requestAudioFocus();
        }
    }

    private void bindViews() {
        mContainerView = findViewById(R.id.activity);
        mExitImageView = findViewById(R.id.playerExitImageView);
        mProgressBar = findViewById(R.id.progressBar);
        // video player view
        mPlayerView = findViewById(R.id.video_view);
        // The buttons are looked up inside the PlayerView's controller, so their IDs resolve to
        // that controller's own views.
        mControlView = mPlayerView.findViewById(R.id.exo_controller);
        mPlayBtn = mControlView.findViewById(R.id.exo_play);
        mPauseBtn = mControlView.findViewById(R.id.exo_pause);
        mRewindBtn = mControlView.findViewById(R.id.exo_rew);
        mFastForwardBtn = mControlView.findViewById(R.id.exo_ffwd);
        mFullscreenIcon = mControlView.findViewById(R.id.exo_fullscreen_icon);
    }

    /**
     * Only landscape and portrait are handled; any other orientation value leaves the icon and its
     * click handler as they were.
     */
    private void checkOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortrait();
        }
    }

    /**
     * Removing the pending runnable first means repeated calls restart a single 100 ms countdown
     * instead of queuing several hides.
     */
    private void delayedHide() {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, 100L);
    }

    /**
     * Each value is read only if its key is present, so missing extras keep the field defaults:
     * null title and URL, ads off, auto-play on.
     */
    private void getExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("video_title")) {
                mVideoTitle = extras.getString("video_title");
            }
            if (extras.containsKey("video_url")) {
                mVideoUrl = extras.getString("video_url");
            }
            if (extras.containsKey("load_ads")) {
                isLoadAds = extras.getBoolean("load_ads");
            }
            if (extras.containsKey("auto_play")) {
                isAutoPlay = extras.getBoolean("auto_play");
            }
        }
    }

    /**
     * Writes exactly the four keys that getExtras reads; the key strings in both methods must stay
     * identical.
     */
    public static Intent getStartIntent(Context context, String videoTitle, String videoUrl, boolean loadAds, boolean autoPlay) {
        Intent intent = new Intent(context, FullscreenVideoActivity.class);
        intent.putExtra("video_title", videoTitle);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("load_ads", loadAds);
        intent.putExtra("auto_play", autoPlay);
        return intent;
    }

    /**
     * Handler used to hide the system UI after a delay
     */
    private final Handler mHideHandler = new Handler();
    @SuppressLint("InlinedApi")
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed removal of status and navigation bar
            mContainerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    /**
     * The first hide step; it only schedules the second one.
     */
    private final Runnable mHideRunnable = this::hide;

    /**
     * From onPostCreate the bars disappear after about 400 ms: 100 ms in delayedHide plus the 300
     * ms here.
     */
    private void hide() {
        mHideHandler.postDelayed(mHidePart2Runnable, 300L);
    }

    /**
     * Built once, on the first start(). Focus gain is set and the listener installed before any
     * focus request is made.
     */
    private void initAudioStateManagerIfNeeded() {
        if (mAudioStateManager == null) {
            mAudioStateManager = new AudioStateManager(this, "FullscreenVideoActivity");
            mAudioStateManager.setFocusGain(true);
            mAudioStateManager.registerListener(new MyAudioStateListener() {
                @Override
                public void onAudioFocusChanged(boolean hasLostAudioFocus, boolean canDuckAudio) {
                    super.onAudioFocusChanged(hasLostAudioFocus, canDuckAudio);
                    // Trace: a loss with ducking allowed clears the flag and pauses. A loss
                    // without ducking sets the flag and pauses. A later regain with the flag set
                    // plays again, unless PlaybackManager already reports playing, and then clears
                    // the flag. A regain after a duckable loss therefore does not resume.
                    if (hasLostAudioFocus) {
                        if (canDuckAudio) {
                            isMediaPausedTemporary = false;
                        } else {
                            isMediaPausedTemporary = true;
                        }
                        pause();
                    } else if (isMediaPausedTemporary) {
                        if (!PlaybackManager.getInstance().isPlaying()) {
                            start();
                        }
                        isMediaPausedTemporary = false;
                    }
                }

                @Override
                public void onVolumeChanging(boolean duck) {
                    super.onVolumeChanging(duck);
                    if (mPlayer != null) {
                        // Ducking halves the volume to 0.5; the end of ducking restores full
                        // volume 1.0.
                        mPlayer.setVolume(duck ? 0.5f : 1.0f);
                    }
                }
            });
        }
    }

    /**
     * Abandons focus; this is a no-op while the manager has not been created.
     */
    private void releaseResources() {
        if (mAudioStateManager != null) {
            mAudioStateManager.abandonAudioFocus();
        }
    }

    /**
     * In landscape the icon shows exit-fullscreen and a tap requests sensor portrait. setPortrait
     * mirrors this, so each tap flips the requested orientation.
     */
    private void setLandscape() {
        mFullscreenIcon.setImageResource(R.drawable.exo_controls_fullscreen_exit);
        mFullscreenIcon.setOnClickListener(v -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT));
    }

    private void setPortrait() {
        mFullscreenIcon.setImageResource(R.drawable.exo_controls_fullscreen_enter);
        mFullscreenIcon.setOnClickListener(v -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-syncs the fullscreen icon and its tap action with the new orientation.
        checkOrientation(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video_player);
        // keep the screen on during playback
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getExtras();
        bindViews();
        // accessible media player button view
        mExitImageView.setContentDescription(getString(R.string.str_back_arrow_description) + ": " + mVideoTitle);
        mExitImageView.setOnClickListener(v -> finish());
        // Everything that depends on the player view runs only when the layout supplies it.
        if (null != mPlayerView) {
            // The ads loader exists only when the load_ads extra is true; otherwise it stays null
            // and is passed as null to prepareExoPlayer.
            if (isLoadAds) {
                Uri adTagUri = Uri.parse("https://pubads.g.doubleclick.net/gampad/ads?iu=/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID&description_url=http%3A%2F%2Fmedia.example&tfcd=0&npa=0&sz=400x300%7C480x360%7C640x360%7C640x480&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator=");
                mAdsLoader = new ImaAdsLoader(this, adTagUri);
            }
            // The exit arrow takes the controller's visibility, so it shows and hides together
            // with the playback controls.
            mPlayerView.setControllerVisibilityListener(visibility -> {
                mExitImageView.setVisibility(visibility);
            });
            mPlayBtn.setImageResource(R.drawable.exo_controls_play_accessibility);
            mPauseBtn.setImageResource(R.drawable.exo_controls_pause_accessibility);
            mRewindBtn.setImageResource(R.drawable.exo_controls_rewind_accessibility);
            mFastForwardBtn.setImageResource(R.drawable.exo_controls_fastforward_accessibility);
            // Sets a seek step of 30,000 ms, that is 30 seconds, for both fast-forward and rewind.
            mPlayerView.setControlDispatcher(new DefaultControlDispatcher(30000L, 30000L));
            // Uses the same ExoPlayerViewManager.getInstance(mVideoUrl) call that onDestroy uses
            // to reset the view, so both must see the same mVideoUrl.
            mPlayer = ExoPlayerViewManager.getInstance(mVideoUrl)
                    .prepareExoPlayer(this, mPlayerView, mAdsLoader);
            // initial orientation setting right when page loaded
            checkOrientation(getResources().getConfiguration());
        }
    }

    /**
     * Teardown runs in this order: reset the manager's view, stop and release the ads loader and
     * detach its player, detach the PlayerView, and abandon focus. The manager is then dropped, so
     * a later start() would build a fresh one.
     */
    @Override
    public void onDestroy() {
        AppLogger.i("%s: onDestroy()", FullscreenVideoActivity.class.getSimpleName());
        ExoPlayerViewManager.getInstance(mVideoUrl).resetVideoPlayerView();
        if (mAdsLoader != null) {
            mAdsLoader.stop();
            mAdsLoader.release();
            mAdsLoader.setPlayer(null);
        }
        mPlayerView.setPlayer(null);
        releaseResources();
        if (mAudioStateManager != null) {
            mAudioStateManager.registerListener(null);
            mAudioStateManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        // The spinner shows only while media is loading, playback is wanted and the state is
        // buffering. For example, loading while paused keeps it hidden.
        if (isLoading && mPlayer.getPlayWhenReady() && (mPlayer.getPlaybackState() == Player.STATE_BUFFERING)) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // The spinner is hidden as soon as playback runs, whatever the loading state.
        if (mPlayer.isPlaying()) {
            mProgressBar.setVisibility(View.GONE);
        }
        // Focus changes only in READY: it is requested while playing and abandoned when stopped.
        // Both are skipped during a temporary pause, so a regained focus can still resume
        // playback.
        if (mPlayer.getPlaybackState() == Player.STATE_READY) {
            if (isPlaying) {
                if (!isStarted) {
                    isStarted = true;
                    AppLogger.i("%s: start playing article detail native video", FullscreenVideoActivity.class.getSimpleName());
                }
                if (!isMediaPausedTemporary) {
                    acquireResources();
                }
            } else {
                if (!isMediaPausedTemporary) {
                    releaseResources();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses before the listener is removed, so the pause still reaches the callbacks, and
        // none arrive once the activity is in the background.
        pause();
        if (mPlayer != null) {
            mPlayer.removeListener(this);
        }
        super.onPause();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // The reason is mapped to a name only for logging and does not affect behaviour.
        String reasonString = "UNKNOWN_REASON";
        switch (reason) {
            case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY:
                reasonString = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS:
                reasonString = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM:
                reasonString = "PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE:
                reasonString = "PLAY_WHEN_READY_CHANGE_REASON_REMOTE";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST:
                reasonString = "PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST";
                break;
            default:
                break;
        }
        AppLogger.i("%s: onPlayWhenReadyChanged, playWhenReady = %s, reasonString = %s",
                FullscreenVideoActivity.class.getSimpleName(),
                playWhenReady, reasonString);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        String stateName;
        // Read only for the log line below.
        boolean playWhenReady = mPlayer.getPlayWhenReady();
        switch (playbackState) {
            case Player.STATE_IDLE:
                stateName = "ExoPlayer.STATE_IDLE";
                // IDLE and ENDED both abandon audio focus.
                releaseResources();
                break;
            case Player.STATE_BUFFERING:
                stateName = "ExoPlayer.STATE_BUFFERING";
                break;
            case Player.STATE_READY:
                stateName = "ExoPlayer.STATE_READY";
                break;
            case Player.STATE_ENDED:
                stateName = "ExoPlayer.STATE_ENDED";
                if (isStarted) {
                    isStarted = false;
                    AppLogger.i("%s: finish playing article detail native video", FullscreenVideoActivity.class.getSimpleName());
                }
                releaseResources();
                break;
            default:
                stateName = "UNKNOWN_STATE";
                break;
        }
        AppLogger.d("%s: changed state to %s, playWhenReady = %s",
                FullscreenVideoActivity.class.getSimpleName(),
                stateName, playWhenReady);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String errorString = error.getMessage();
        // Only TYPE_SOURCE closes the screen. A source error shows toast_player_error_exit and
        // finishes, while a renderer error, for instance, only shows toast_player_error and keeps
        // the activity open.
        boolean finishWhenPlayerError = false;
        switch (error.type) {
            case ExoPlaybackException.TYPE_REMOTE:
                errorString = "TYPE_REMOTE Exception: " + error.getMessage();
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                errorString = "TYPE_RENDERER Exception: " + error.getRendererException().getMessage();
                break;
            case ExoPlaybackException.TYPE_SOURCE:
                errorString = "TYPE_SOURCE Exception: " + error.getSourceException().getMessage();
                finishWhenPlayerError = true;
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                errorString = "TYPE_UNEXPECTED Exception: " + error.getUnexpectedException().getMessage();
                break;
            default:
                break;
        }
        AppLogger.e(error, "%s: %s", FullscreenVideoActivity.class.getSimpleName(), errorString);
        if (finishWhenPlayerError) {
            ToastUtils.showLong(R.string.toast_player_error_exit);
            finish();
        } else {
            ToastUtils.showLong(R.string.toast_player_error);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starts the delayed two-step bar hiding once the views exist.
        delayedHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayer != null) {
            mPlayer.addListener(this);
        }
        // A one-shot flag: it is cleared before start(), so resuming after onPause does not
        // restart playback automatically.
        if (isAutoPlay) {
            isAutoPlay = false;
            start();
        }
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void start() {
        // Creates the focus manager before playing, so the onIsPlayingChanged callback that
        // follows play() can request focus.
        initAudioStateManagerIfNeeded();
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

}
