/*
 * Plays one news video inline with ExoPlayer, optionally with IMA ads, and ties playback to audio
 * focus and to the fragment lifecycle. onCreate reads the arguments and onCreateView finds the
 * views. onViewCreated then prepares the player through ExoPlayerViewManager, keyed by the video
 * URL. onResume attaches this fragment as player listener and may auto-start; onPause pauses and
 * detaches it; onDestroyView releases the player, the ads loader and audio focus. Player callbacks
 * request or abandon focus as playback starts and stops, while the audio-focus listener pauses and
 * resumes the player, sharing isMediaPausedTemporary to tell a temporary pause from a user pause.
 */
package cn.pritanor.android.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritanor.android.action.FullscreenVideoActivity;
import cn.pritanor.android.listener.MyAudioStateListener;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.AudioStateManager;
import cn.pritanor.android.manager.ExoPlayerViewManager;
import cn.pritanor.android.service.PlaybackManager;
import cn.pritanor.android.tracking.GAHelper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import cn.pritanor.android.action.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ui.PlayerView;

public class NewsMediaCrVideoFragment extends BaseFragment implements Player.EventListener, View.OnClickListener {

    private PlayerView mPlayerView;
    private SimpleExoPlayer mPlayer;
    private ImaAdsLoader mAdsLoader;

    private View mControlView; // set player control layout
    private ProgressBar mProgressBar; // for video buffering state
    private ImageView mFullscreenIcon, mPlayIcon, mPauseIcon, mReverseIcon, mForwardIcon;

    /**
     * Starts playback on the first onResume; it is cleared there and saved across recreation, so a
     * restored fragment does not auto-start again.
     */
    private boolean isAutoPlay = true;
    /**
     * When true, initData builds an IMA ads loader and passes it to the player; otherwise null is
     * passed.
     */
    private boolean isLoadAds = false;

    private String mVideoTitle;
    private String mVideoUrl;
    private String mNewsTitle;

    private AudioStateManager mAudioStateManager;
    /**
     * While true, onIsPlayingChanged neither requests nor abandons focus, so a later focus gain
     * can still resume playback.
     */
    private boolean isMediaPausedTemporary; // if media is paused by audio "focus lost" or "changed"

    /**
     * position, mNewsId, categoryTitle and mNewsTitle are only passed to tracking events in
     * onClick.
     */
    private int position;
    private int mNewsId;
    private String categoryTitle;
    /**
     * Set on the first READY-and-playing callback and cleared on STATE_ENDED, so the start log
     * line appears once per run through the video.
     */
    private boolean isStarted; // for distinguishing having started or resumed

    public NewsMediaCrVideoFragment() {
        // Required empty public constructor
    }

    private void acquireResources() {
        if (mAudioStateManager != null) {
            mAudioStateManager.requestAudioFocus();
        }
    }

    /**
     * Copies only the keys present in the arguments, so an absent key leaves the field default in
     * place; for example, isAutoPlay stays true.
     */
    private void getExtras() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("args_video_title")) {
                mVideoTitle = args.getString("args_video_title");
            }
            if (args.containsKey("args_video_url")) {
                mVideoUrl = args.getString("args_video_url");
            }
            if (args.containsKey("args_auto_play")) {
                isAutoPlay = args.getBoolean("args_auto_play");
            }
            if (args.containsKey("args_load_ads")) {
                isLoadAds = args.getBoolean("args_load_ads");
            }
            if (args.containsKey("args_position")) {
                position = args.getInt("args_position");
            }
            if (args.containsKey("args_category_title")) {
                categoryTitle = args.getString("args_category_title");
            }
            if (args.containsKey("args_news_id")) {
                mNewsId = args.getInt("args_news_id");
            }
            if (args.containsKey("args_news_title")) {
                mNewsTitle = args.getString("args_news_title");
            }
        }
    }

    /**
     * Created lazily from start() rather than in onCreate, and nulled in onDestroyView so the next
     * start() builds a fresh one; without an attached activity it stays null and every focus call
     * is skipped.
     */
    private void initAudioStateManagerIfNeeded() {
        if (mAudioStateManager == null && getActivity() != null) {
            String name = NewsMediaCrVideoFragment.class.getSimpleName();
            mAudioStateManager = new AudioStateManager(getActivity(), name);
            mAudioStateManager.setFocusGain(true);
            mAudioStateManager.registerListener(new MyAudioStateListener() {
                @Override
                public void onAudioFocusChanged(boolean isLoss, boolean isCan) {
                    super.onAudioFocusChanged(isLoss, isCan);
                    // A loss with isCan false marks the pause as temporary so a later gain resumes
                    // playback; with isCan true the flag is cleared and the player stays paused
                    // after the gain.
                    if (isLoss) {
                        isMediaPausedTemporary = !isCan;
                        pause();
                    } else {
                        if (isMediaPausedTemporary) {
                            // Resumes only when PlaybackManager reports nothing playing, then
                            // clears the flag either way, so a second gain does not restart
                            // playback.
                            if (!PlaybackManager.getInstance().isPlaying()) {
                                start();
                            }
                            isMediaPausedTemporary = false;
                        }
                    }
                }

                @Override
                public void onVolumeChanging(boolean isReduced) {
                    super.onVolumeChanging(isReduced);
                    if (mPlayer != null) {
                        // Halves the volume while it is reduced and restores full volume
                        // otherwise; skipped before the player exists.
                        mPlayer.setVolume(isReduced ? 0.5f : 1.0f);
                    }
                }
            });
        }
    }

    private void initData() {
        if (mPlayerView != null) {
            // The loader is built before prepareExoPlayer because it is passed in; when ads are
            // off, mAdsLoader stays null.
            if (isLoadAds) {
                // Create an AdsLoader.
                Uri adUri = Uri.parse("https://pubads.g.doubleclick.net/gampad/ads?iu=/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID&description_url=http%3A%2F%2Fradio.example&tfcd=0&npa=0&sz=400x300%7C480x360%7C640x360%7C640x480&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator=");
                mAdsLoader = new ImaAdsLoader(getActivity(), adUri);
            }

            // Bind the mPlayerView to the mPlayer instance.
            mPlayer = ExoPlayerViewManager.getInstance(mVideoUrl).prepareExoPlayer(getActivity(), mPlayerView, mAdsLoader);

            // Set control buttons
            if (mFullscreenIcon != null) {
                mFullscreenIcon.setOnClickListener(this);
            }
            if (mPlayIcon != null) {
                mPlayIcon.setOnClickListener(this);
            }
            if (mPauseIcon != null) {
                mPauseIcon.setOnClickListener(this);
            }
            if (mReverseIcon != null) {
                mReverseIcon.setOnClickListener(this);
            }
            if (mForwardIcon != null) {
                mForwardIcon.setOnClickListener(this);
            }
        }
    }

    /**
     * Each key written here must match the key getExtras reads; otherwise the value falls back to
     * the field default.
     */
    public static NewsMediaCrVideoFragment newInstance(String videoTitle, String videoUrl, boolean isAutoPlay, boolean isLoadAds, int newsId, String newsTitle, int position, String categoryTitle) {
        Bundle args = new Bundle();
        args.putString("args_video_title", videoTitle);
        args.putString("args_video_url", videoUrl);
        args.putBoolean("args_auto_play", isAutoPlay);
        args.putBoolean("args_load_ads", isLoadAds);
        args.putInt("args_position", position);
        args.putString("args_category_title", categoryTitle);
        args.putInt("args_news_id", newsId);
        args.putString("args_news_title", newsTitle);

        NewsMediaCrVideoFragment fragment = new NewsMediaCrVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only abandons focus; the manager and its listener stay until onDestroyView.
     */
    private void releaseResources() {
        if (mAudioStateManager != null) {
            mAudioStateManager.abandonAudioFocus();
        }
    }

    private void startFullscreenPlayerIntent(Context context, String title, String url) {
        // Any failure, such as no activity to handle the intent or a null context, is logged
        // instead of propagating.
        try {
            context.startActivity(FullscreenVideoActivity.getStartIntent(context, title, url, false, true));
        } catch (Exception e) {
            AppLogger.e(e, "start Fullscreen player intent exception, video url = " + url);
        }
    }

    @Override
    public void onClick(View view) {
        // Each control first records a tracking event with its action label and then acts;
        // controls other than fullscreen do nothing before the player exists.
        int id = view.getId();
        if (id == 2131362099) { // fullscreen icon
            startFullscreenPlayerIntent(getActivity(), mVideoTitle, mVideoUrl);
        } else if (id == R.id.exo_play) {
            if (mPlayer != null) {
                GAHelper.trackEventNewsDetailPlayerControl(mNewsId, mNewsTitle, categoryTitle, "play", position, null);
                start();
            }
        } else if (id == R.id.exo_pause) {
            if (mPlayer != null) {
                GAHelper.trackEventNewsDetailPlayerControl(mNewsId, mNewsTitle, categoryTitle, "pause", position, null);
                pause();
            }
        } else if (id == R.id.exo_rew) {
            if (mPlayer != null) {
                GAHelper.trackEventNewsDetailPlayerControl(mNewsId, mNewsTitle, categoryTitle, "back15sec", position, null);
                // Rewind clamps at zero: from 9000 ms it seeks to 0, and from 40000 ms it seeks to
                // 25000.
                mPlayer.seekTo(Math.max(mPlayer.getCurrentPosition() - 15000, 0));
            }
        } else if (id == R.id.exo_ffwd) {
            if (mPlayer != null) {
                GAHelper.trackEventNewsDetailPlayerControl(mNewsId, mNewsTitle, categoryTitle, "forward15sec", position, null);
                // Forward adds 15000 ms to the current position, so 40000 ms becomes 55000 ms.
                mPlayer.seekTo(mPlayer.getCurrentPosition() + 15000);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first so that a saved state can then override isAutoPlay.
        getExtras();
        if (savedInstanceState != null) {
            // Restoring false here keeps a recreated fragment, for example after rotation, from
            // auto-starting a second time.
            isAutoPlay = savedInstanceState.getBoolean("state_fragment_news_detail_media_cr_video_auto_play");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558493, container, false);
        mProgressBar = view.findViewById(2131362389);
        mPlayerView = view.findViewById(2131362430);
        // The controls live inside the PlayerView's controller layout, so they are looked up under
        // it rather than under the root view.
        mControlView = mPlayerView.findViewById(R.id.exo_controller);
        mFullscreenIcon = mControlView.findViewById(2131362099);
        mPlayIcon = mControlView.findViewById(R.id.exo_play);
        mPauseIcon = mControlView.findViewById(R.id.exo_pause);
        mReverseIcon = mControlView.findViewById(R.id.exo_rew);
        mForwardIcon = mControlView.findViewById(R.id.exo_ffwd);
        return view;
    }

    @Override
    public void onDestroyView() {
        AppLogger.i("%s: onDestroy()", NewsMediaCrVideoFragment.class.getSimpleName());
        // Released with the same URL key that initData used, and then the view is detached from
        // the player.
        ExoPlayerViewManager.getInstance(mVideoUrl).releaseVideoPlayer();
        mPlayerView.setPlayer(null);

        // The ads loader exists only when ads were enabled.
        if (mAdsLoader != null) {
            mAdsLoader.stop();
            mAdsLoader.release();
            mAdsLoader.setPlayer(null);
        }

        releaseResources();
        // Unregistering and nulling the manager makes a later start() create a new one bound to
        // the current activity.
        if (mAudioStateManager != null) {
            mAudioStateManager.registerListener(null);
            mAudioStateManager = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only pauses on hide; showing the fragment again does not resume playback.
        if (hidden) {
            pause();
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        // The spinner shows only while loading, when the player wants to play and is buffering;
        // any other combination hides it.
        if (isLoading && mPlayer.getPlayWhenReady() && mPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (mPlayer.isPlaying()) {
            mProgressBar.setVisibility(View.GONE);
        }

        // Focus is only touched in STATE_READY, and it is skipped during a temporary focus pause
        // so the pending gain can still resume playback.
        if (mPlayer.getPlaybackState() == Player.STATE_READY) {
            if (isPlaying) {
                if (!isStarted) {
                    isStarted = true;
                    AppLogger.i("%s: start playing article detail native video", NewsMediaCrVideoFragment.class.getSimpleName());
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
        pause();
        // The listener is removed so no player callbacks reach the fragment while it is not
        // resumed; onResume adds it back.
        if (mPlayer != null) {
            mPlayer.removeListener(this);
        }

        super.onPause();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        String reasonString;
        switch (reason) {
            case Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST:
                reasonString = "PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS:
                reasonString = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY:
                reasonString = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE:
                reasonString = "PLAY_WHEN_READY_CHANGE_REASON_REMOTE";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM:
                reasonString = "PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM";
                break;
            default:
                reasonString = "UNKNOWN_REASON";
        }

        AppLogger.i("%s: onPlayWhenReadyChanged, playWhenReady = %s, reasonString = %s", NewsMediaCrVideoFragment.class.getSimpleName(), playWhenReady, reasonString);

    }

    /**
     * A player state listener.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        String stateString;
        boolean playWhenReady = mPlayer.getPlayWhenReady();

        // ENDED resets isStarted so the next run logs a fresh start; ENDED and IDLE both abandon
        // focus, while BUFFERING and READY only log.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                stateString = "ExoPlayer.STATE_BUFFERING";
                break;
            case Player.STATE_ENDED:
                stateString = "ExoPlayer.STATE_ENDED";
                if (isStarted) {
                    isStarted = false;
                    AppLogger.i("%s: finish playing article detail native video", NewsMediaCrVideoFragment.class.getSimpleName());
                }
                releaseResources();
                break;
            case Player.STATE_IDLE:
                stateString = "ExoPlayer.STATE_IDLE";
                releaseResources();
                break;
            case Player.STATE_READY:
                stateString = "ExoPlayer.STATE_READY";
                break;
            default:
                stateString = "UNKNOWN_STATE";
        }
        AppLogger.d("%s: changed state to %s, playWhenReady = %s", NewsMediaCrVideoFragment.class.getSimpleName(), stateString, playWhenReady);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        boolean isBehindLiveWindow = false;
        // ExoPlaybackException errors
        String errorInfo = error.getMessage();
        // Each known type replaces the default message with its cause's message, prefixed by the
        // type name; unknown types keep error.getMessage().
        switch (error.type) {
            case ExoPlaybackException.TYPE_RENDERER:
                errorInfo = "TYPE_RENDERER Exception: " + error.getRendererException().getMessage();
                break;
            case ExoPlaybackException.TYPE_SOURCE:
                isBehindLiveWindow = true;
                errorInfo = "TYPE_SOURCE Exception: " + error.getSourceException().getMessage();
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                errorInfo = "TYPE_UNEXPECTED Exception: " + error.getUnexpectedException().getMessage();
                break;
            case ExoPlaybackException.TYPE_REMOTE:
                errorInfo = "TYPE_REMOTE Exception: " + error.getMessage();
                break;
            default:
        }
        AppLogger.e(error, "%s: %s", NewsMediaCrVideoFragment.class.getSimpleName(), errorInfo);

        // Source errors show one long toast, and every other error type shows the other.
        if (isBehindLiveWindow) {
            showToastLong(2131952195);
        } else {
            showToastLong(2131952194);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is re-added here after onPause removed it.
        if (mPlayer != null) {
            mPlayer.addListener(this);
        }

        // Auto-play fires only once: the flag is cleared before start(), so later resumes only
        // reattach the listener.
        if (isAutoPlay) {
            isAutoPlay = false;
            start();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the current flag, which is false once auto-play has run.
        outState.putBoolean("state_fragment_news_detail_media_cr_video_auto_play", isAutoPlay);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
    }

    /**
     * Does nothing before the player exists; it is used by focus loss, hiding, onPause and the
     * pause control.
     */
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * Creates the audio focus manager before playing so its listener is registered by the time
     * onIsPlayingChanged requests focus.
     */
    public void start() {
        initAudioStateManagerIfNeeded();

        if (mPlayer != null) {
            mPlayer.play();
        }
    }
}
