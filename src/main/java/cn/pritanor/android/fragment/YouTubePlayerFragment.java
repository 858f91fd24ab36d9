/*
 * Plays one YouTube video inside the YouTube support fragment, set up from an arguments bundle
 * holding the video id, a forced full screen flag and an auto play flag. After the player
 * initializes, three inner listener classes drive the behaviour. Playback events take or give back
 * audio focus and the noisy receiver through AudioStateManager, and lock or unlock the main
 * activity's channel bar. State-change events start auto play after a load and report errors.
 * Shared boolean fields let those listeners skip releasing resources when a full screen switch, an
 * ad or a temporary focus loss is what paused or stopped the video.
 */
package cn.pritanor.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.pritanor.android.action.Application;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.listener.MyAudioStateListener;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.AudioStateManager;
import cn.pritanor.android.service.PlaybackManager;
import cn.pritanor.android.util.DateUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

public class YouTubePlayerFragment extends YouTubePlayerSupportFragmentX {

    private static final String TAG = "YouTubePlayerFragment";

    /**
     * Written by exitFullScreen and the full screen listener, and read through isFullScreen().
     */
    private boolean mIsFullScreen;
    /**
     * Null until onInitializationSuccess. Every player call checks for null, so pause, start and
     * exitFullScreen do nothing before then.
     */
    private YouTubePlayer mPlayer;
    /**
     * Stays empty unless the arguments or playVideo set it. playVideo ignores an empty or null id.
     */
    private String mVideoId = "";
    /**
     * Set on each full screen toggle. The next onPaused or onStopped clears it and skips the
     * release logic, and onPlaying also clears it.
     */
    private boolean mIsSwitchingScreen;

    private AudioStateManager mAudioStateManager;
    /**
     * True while audio focus and the noisy receiver are held. This lets acquireResources and
     * releaseResources run more than once without requesting or abandoning twice.
     */
    private boolean isStateRequested;

    private boolean isForceFullScreen = false;
    /**
     * Set by onAdStarted and cleared at the end of the next onStopped that is not a screen switch,
     * so stopping while an ad is marked does not release focus.
     */
    private boolean isAdsStarted;

    /**
     * Acts once: onLoaded clears it before calling start.
     */
    private boolean isAutoPlay;
    /**
     * Pairs the start and end log lines, so each logs once per start.
     */
    private boolean isVideoStarted;

    /**
     * True after a focus loss where ducking is not allowed. onPaused and onStopped then keep the
     * resources, onPlaying skips acquiring them, and regaining focus restarts playback.
     */
    private boolean isMediaPausedTemporary;

    private OnYouTubeErrorListener mYouTubeErrorListener;

    private void acquireResources() {
        AppLogger.d("acquireResources: isStateRequested = " + isStateRequested);
        // Guarded by isStateRequested so focus and the noisy receiver are requested once per play
        // session. The manager is created here when needed, as playback may begin without start().
        if (isStateRequested) {
            return;
        }
        initAudioStateManagerIfNeeded();
        // With no activity attached, the manager stays null and the flag stays false, so a later
        // call tries again.
        if (mAudioStateManager != null) {
            mAudioStateManager.requestAudioFocus();
            mAudioStateManager.registerNoisyReceiver();
            isStateRequested = true;
        }
    }

    /**
     * In forced full screen mode there is no embedded view to return to, so leaving full screen
     * finishes the host activity instead. isFromError is only passed on for logging.
     */
    private void cancelFullScreen(boolean isFromError) {
        if (isForceFullScreen) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if (appCompatActivity != null) {
                appCompatActivity.finish();
            }
        } else {
            exitFullScreen(isFromError);
        }
    }

    /**
     * Each key is read only when present, so missing keys leave the defaults: an empty id and
     * false flags.
     */
    private void getExtras() {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey("args_youtube_video_id")) {
            mVideoId = arguments.getString("args_youtube_video_id");
        }
        if (arguments.containsKey("args_youtube_video_force_full_screen")) {
            isForceFullScreen = arguments.getBoolean("args_youtube_video_force_full_screen");
        }
        if (arguments.containsKey("args_youtube_video_is_auto_play")) {
            isAutoPlay = arguments.getBoolean("args_youtube_video_is_auto_play");
        }
        AppLogger.i("videoId = " + mVideoId +
                ", isForceFullScreen = " + isForceFullScreen +
                ", isAutoPlay = " + isAutoPlay
        );
    }

    /**
     * Creates the manager only once, and only while an activity is attached. The listener pauses
     * the player when audio becomes noisy and handles focus changes.
     */
    private void initAudioStateManagerIfNeeded() {
        if (mAudioStateManager == null && getActivity() != null) {
            mAudioStateManager = new AudioStateManager(getActivity(), TAG);
            mAudioStateManager.setFocusGain(true);
            mAudioStateManager.registerListener(new MyAudioStateListener() {
                @Override
                public void onAudioBecomingNoisy() {
                    super.onAudioBecomingNoisy();
                    pause();
                }

                @Override
                public void onAudioFocusChanged(boolean isLossFocus, boolean canDuck) {
                    super.onAudioFocusChanged(isLossFocus, canDuck);
                    // Example: a focus loss with canDuck false sets the flag to true and pauses.
                    // onPaused then keeps focus, and a later gain calls start. With canDuck true
                    // the flag is false, so onPaused releases focus and nothing restarts.
                    if (isLossFocus) {
                        if (canDuck) {
                            isMediaPausedTemporary = false;
                        } else {
                            isMediaPausedTemporary = true;
                        }
                        pause();
                    } else {
                        if (isMediaPausedTemporary) {
                            PlaybackManager mPlaybackManager = PlaybackManager.getInstance();
                            // Restarts only when the PlaybackManager singleton reports it is not
                            // playing, so the two players do not play at once.
                            if (!mPlaybackManager.isPlaying()) {
                                start();
                            }
                            isMediaPausedTemporary = false;
                        }
                    }
                }

                @Override
                public void onVolumeChanging(boolean isChanging) {
                    super.onVolumeChanging(isChanging);
                }
            });
        }
    }

    /**
     * Puts the values into the arguments, then reads them back at once and begins initialization,
     * so the fields are already set before the fragment is attached.
     */
    public static YouTubePlayerFragment newInstance(final String videoId, final boolean isForceFullScreen, boolean isAutoPlay) {
        final Bundle bundle = new Bundle();
        bundle.putString("args_youtube_video_id", videoId);
        bundle.putBoolean("args_youtube_video_force_full_screen", isForceFullScreen);
        bundle.putBoolean("args_youtube_video_is_auto_play", isAutoPlay);
        final YouTubePlayerFragment fragment = new YouTubePlayerFragment();
        fragment.setArguments(bundle);
        fragment.getExtras();
        fragment.initializeYoutubePlayer();
        return fragment;
    }

    /**
     * The mirror of acquireResources. It does nothing unless resources were acquired, and it keeps
     * the manager for later reuse.
     */
    private void releaseResources() {
        AppLogger.d("releaseResources: isStateRequested = " + isStateRequested);
        if (!isStateRequested) {
            return;
        }
        if (mAudioStateManager != null) {
            mAudioStateManager.abandonAudioFocus();
            mAudioStateManager.unregisterNoisyReceiver();
            isStateRequested = false;
        }
    }

    /**
     * Works through the static MainActivity.instance and does nothing while that is null. Locking
     * closes the channel bar first, then locks it.
     */
    private void triggerMainActivity(boolean isLocked) {
        if (MainActivity.instance == null) {
            return;
        }
        if (isLocked) {
            MainActivity.instance.forceCloseChannelBar();
        }
        MainActivity.instance.lockChannelBar(isLocked);
    }

    public void exitFullScreen(boolean isFromError) {
        if (mPlayer != null) {
            mPlayer.setFullscreen(false);
            mIsFullScreen = false;
            AppLogger.i("MyFullScreenListener: exitFullScreen(), isFromError = " + isFromError);
        }
    }

    public void initializeYoutubePlayer() {
        // Reads a string resource by its numeric id from the application context and passes it to
        // initialize.
        final String youtubeApiKey = Application.getContext().getResources().getString(2131886475);

        initialize(youtubeApiKey, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer player, boolean wasRestored) {
                if (player == null) {
                    return;
                }
                mPlayer = player;
                // The player's own focus handling is turned off, so AudioStateManager alone
                // requests and abandons focus.
                mPlayer.setManageAudioFocus(false);
                mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                mPlayer.setPlayerStateChangeListener(new MyPlayerStateChangeListener());
                mPlayer.setPlaybackEventListener(new MyPlaybackEventListener());
                mPlayer.setOnFullscreenListener(new MyFullScreenListener());
                // When wasRestored is true, the player restores its previous state, so the video
                // is cued only on a fresh initialization. Cueing does not play; auto play happens
                // in onLoaded.
                if (!wasRestored) {
                    playVideo(mVideoId);
                }
                if (isForceFullScreen) {
                    mPlayer.setFullscreen(true);
                    mPlayer.setFullscreenControlFlags(7);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult errorReason) {
                // For a recoverable error, a dialog is shown. If no dialog can be built, it falls
                // back to the same listener, toast and log report used for unrecoverable errors.
                if (errorReason.isUserRecoverableError()) {
                    if (getActivity() != null) {
                        final Dialog dialog = errorReason.getErrorDialog(getActivity(), 1);
                        if (dialog != null) {
                            dialog.show();
                        } else {
                            if (mYouTubeErrorListener != null) {
                                mYouTubeErrorListener.onYouTubeError();
                            }
                            ToastUtils.showLong(errorReason.toString());
                            AppLogger.e("Can't show error dialog, youtube Player View initialization failed = %s", errorReason.toString());
                        }
                    }
                } else {
                    if (mYouTubeErrorListener != null) {
                        mYouTubeErrorListener.onYouTubeError();
                    }
                    ToastUtils.showLong(errorReason.toString());
                    AppLogger.e("Youtube Player View initialization failed = %s", errorReason.toString());
                }
            }
        });
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    @Override
    public void onDestroy() {
        // Teardown order: release the player, give back focus and the receiver, detach the audio
        // listener and drop the manager, then unlock the channel bar.
        mYouTubeErrorListener = null;
        if (mPlayer != null) {
            mPlayer.release();
        }
        releaseResources();
        if (mAudioStateManager != null) {
            mAudioStateManager.registerListener(null);
            mAudioStateManager = null;
        }
        triggerMainActivity(false);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses when hidden, but showing the fragment again does not resume playback.
        if (hidden) {
            pause();
        }
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * Only cues the video. If the player is not ready yet, the id is stored and initialization
     * starts again, and the stored id is cued once initialization succeeds.
     */
    public void playVideo(String videoId) {
        try {
            if (!TextUtils.isEmpty(videoId)) {
                mVideoId = videoId;
                if (mPlayer != null) {
                    mPlayer.cueVideo(videoId);
                } else {
                    initializeYoutubePlayer();
                }
            }
        } catch (Exception e) {
            AppLogger.e(e,"Error when play videoId = %s", videoId);
        }
    }

    public void setYouTubeErrorListener(OnYouTubeErrorListener mYouTubeErrorListener) {
        this.mYouTubeErrorListener = mYouTubeErrorListener;
    }

    public void start() {
        // set up the audio state manager before playing youtube video
        initAudioStateManagerIfNeeded();
        // Focus itself is taken later, in onPlaying, once the player reports playback.
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    public class MyFullScreenListener implements YouTubePlayer.OnFullscreenListener {

        @Override
        public void onFullscreen(boolean isFullscreen) {
            // Marks the toggle so the pause or stop that follows it is not treated as the user
            // stopping playback.
            mIsSwitchingScreen = true;
            AppLogger.i("MyFullScreenListener: onFullscreen() = %s", isFullscreen);
            mIsFullScreen = isFullscreen;
            // Runs only when leaving full screen. In forced mode this finishes the activity.
            if (!isFullScreen()) {
                cancelFullScreen(false);
            }
        }
    }

    public class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        /**
         * Logs an ad tag instead of the video id while an ad is marked as started.
         */
        private void updateLog(String message) {
            if (isAdsStarted) {
                AppLogger.i("MyPlaybackEventListener: %s, %s", message, "youtube ads");
            } else {
                AppLogger.i("MyPlaybackEventListener: %s, videoId = %s", message, mVideoId);
            }
        }

        @Override
        public void onBuffering(boolean isBuffering) {
            updateLog("onBuffering() = " + isBuffering);
        }

        @Override
        public void onPaused() {
            // A pause caused by a screen switch only consumes the flag. Focus and the channel bar
            // lock stay as they are.
            if (mIsSwitchingScreen) {
                mIsSwitchingScreen = false;
            } else {
                updateLog("onPaused()");
                triggerMainActivity(false);
                // do not release if pause temporary
                if (!isMediaPausedTemporary) {
                    releaseResources();
                }
            }
        }

        @Override
        public void onPlaying() {
            updateLog("onPlaying()");
            // request and lock resources if play youtube video
            mIsSwitchingScreen = false;
            triggerMainActivity(true);
            // do not request if pause temporary
            if (!isMediaPausedTemporary) {
                acquireResources();
            }
        }

        @Override
        public void onSeekTo(int newPositionMillis) {
            updateLog("onSeekTo() = " + DateUtils.getFormattedMills(newPositionMillis));
        }

        @Override
        public void onStopped() {
            // Same screen-switch handling as onPaused. Otherwise, after the release check, the ad
            // flag is cleared, so only the first stop after an ad keeps resources.
            if (mIsSwitchingScreen) {
                mIsSwitchingScreen = false;
            } else {
                updateLog("onStopped()");
                triggerMainActivity(false);
                // do not release if loading ads
                if (!isAdsStarted && !isMediaPausedTemporary) {
                    releaseResources();
                }
                isAdsStarted = false;
            }
        }

    }

    public class MyPlayerStateChangeListener implements
            YouTubePlayer.PlayerStateChangeListener {

        private void updateLog(String message) {
            AppLogger.i("MyPlayerStateChangeListener: %s, videoId = %s",
                    message, mVideoId);
        }

        @Override
        public void onAdStarted() {
            isAdsStarted = true;
            updateLog("onAdStarted()");
        }

        /**
         * Unlocks the bar, notifies the host, releases focus, then leaves full screen with
         * isFromError set to true. In forced mode, leaving full screen finishes the activity.
         */
        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
            updateLog("onError() = " + reason.toString());
            triggerMainActivity(false);
            if (mYouTubeErrorListener != null) {
                mYouTubeErrorListener.onYouTubeError();
            }
            releaseResources();
            if (isFullScreen()) {
                cancelFullScreen(true);
            }
        }

        @Override
        public void onLoaded(String videoId) {
            updateLog("onLoaded()");
            // Auto play applies only to the first load, because the flag is cleared before start.
            if (isAutoPlay) {
                isAutoPlay = false;
                start();
            }
        }

        @Override
        public void onLoading() {
            updateLog("onLoading()");
        }

        @Override
        public void onVideoEnded() {
            updateLog("onVideoEnded()");
            if (isVideoStarted) {
                isVideoStarted = false;
                AppLogger.i("%s: finish playing article detail youtube video", TAG);
            }
        }

        @Override
        public void onVideoStarted() {
            updateLog("onVideoStarted()");
            if (!isVideoStarted) {
                isVideoStarted = true;
                AppLogger.i("%s: start playing article detail youtube video", TAG);
            }
        }

    }

    /**
     * Called for initialization failures that no dialog handles, and for playback errors reported
     * by the player.
     */
    public interface OnYouTubeErrorListener {
        void onYouTubeError();
    }

}
