/*
 * Plays one audio item from a URL inside a small player panel and keeps the controls, time bar and
 * audio focus in step with the ExoPlayer's state. Arguments from newInstance are read in onCreate,
 * the views and the bandwidth-metered data source factory are set up in onCreateView, and the
 * player is built in onViewCreated. Playback begins from the play button or once from onResume
 * when auto-play was asked for. The player callbacks then drive the button icon, spinner, focus
 * requests and a 500 ms progress poll until onDestroy releases everything.
 */
package cn.pritanor.android.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritanor.android.action.Application;
import cn.pritanor.android.listener.MyAudioStateListener;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.AudioStateManager;
import cn.pritanor.android.service.PlaybackManager;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.TimeUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import cn.pritanor.android.action.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

/**
 * Both the player's event listener and the click handler for the container, play/pause, rewind and
 * forward views.
 */
public class AudioPlayerFragment extends BaseFragment implements Player.EventListener, View.OnClickListener {

    private final static String ARGS_AUDIO_FRAGMENT_CAT_TITLE = "args_audio_fragment_cat_title";
    private final static String ARGS_AUDIO_FRAGMENT_AUDIO_URL = "args_audio_fragment_audio_url";
    private final static String ARGS_AUDIO_FRAGMENT_NEWS_TITLE = "args_audio_fragment_news_title";
    private final static String ARGS_AUDIO_FRAGMENT_NEWS_ID = "args_audio_fragment_news_id";
    private final static String ARGS_AUDIO_FRAGMENT_AUTO_PLAY = "args_audio_fragment_auto_play";
    private final static String ARGS_ARTICLE_POSITION = "args_article_position";

    private SimpleExoPlayer mPlayer;
    private ProgressBar mProgressBar;
    private AudioStateManager mAudioStateManager;
    /**
     * Handler used only to schedule playerProgressRunnable; releasePlayer removes its pending
     * posts.
     */
    private Handler mHandler = new Handler();
    /**
     * True only while playback was paused by a transient focus loss, so the focus listener knows
     * to resume on regain.
     */
    private boolean isMediaPausedTemporary;
    /**
     * Mirrors what the play/pause button shows, not the player itself; onClick uses it to choose
     * between pause and play.
     */
    private boolean isPlaying = false;

    /**
     * Empty defaults stay in place when the arguments bundle lacks a key.
     */
    private String mCategoryTitle = "", mAudioUrl = "", mNewsTitle = "";
    private int mNewsId;
    private boolean isAutoPlay;
    private int articlePosition;


    /**
     * Data source factory with a bandwidth meter, built in onCreateView; buildMediaSource reads
     * it, so media must not be built before the view exists.
     */
    private DataSource.Factory mMediaDataSourceFactory;
    private RelativeLayout rlContainer;

    private ImageView btnPlayPause;
    private ImageView btnRewind;
    private ImageView btnForward;

    private TextView tvPosition;
    private TextView tvDuration;
    private DefaultTimeBar defaultTimeBar;



    /**
     * Does nothing until start() has lazily created the audio state manager.
     */
    private void acquireResources() {
        if (mAudioStateManager != null) {
            mAudioStateManager.requestAudioFocus();
        }
    }

    private void bindViews(View view) {

        rlContainer = view.findViewById(R.id.fragment_audio_player_rl_container);
        mProgressBar = view.findViewById(R.id.fragment_audio_player_progress_bar);
        btnRewind = view.findViewById(R.id.exo_rew);
        btnForward = view.findViewById(R.id.exo_ffwd);
        btnPlayPause = view.findViewById(R.id.exo_play_pause);
        tvPosition = view.findViewById(R.id.exo_position);
        tvDuration = view.findViewById(R.id.exo_duration);


        defaultTimeBar = view.findViewById(R.id.exo_progress);

    }

    /**
     * Passes the shared DefaultBandwidthMeter only when asked; with false the application factory
     * gets null.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        DefaultBandwidthMeter bandwidthMeter = useBandwidthMeter ? DefaultBandwidthMeter.getSingletonInstance(getActivity()) : null;
        return Application.getInstance().buildDataSourceFactory(bandwidthMeter);
    }

    private MediaSource buildMediaSource(Uri uri) {
        return buildMediaSource(uri, null);
    }

    /**
     * Only keys that are present overwrite the fields, so a missing key leaves "" for strings, 0
     * for ints and false for auto-play.
     */
    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ARGS_AUDIO_FRAGMENT_CAT_TITLE))
                mCategoryTitle = bundle.getString(ARGS_AUDIO_FRAGMENT_CAT_TITLE);
            if (bundle.containsKey(ARGS_AUDIO_FRAGMENT_AUDIO_URL))
                mAudioUrl = bundle.getString(ARGS_AUDIO_FRAGMENT_AUDIO_URL);
            if (bundle.containsKey(ARGS_AUDIO_FRAGMENT_NEWS_TITLE))
                mNewsTitle = bundle.getString(ARGS_AUDIO_FRAGMENT_NEWS_TITLE);
            if (bundle.containsKey(ARGS_AUDIO_FRAGMENT_NEWS_ID))
                mNewsId = bundle.getInt(ARGS_AUDIO_FRAGMENT_NEWS_ID);
            if (bundle.containsKey(ARGS_AUDIO_FRAGMENT_AUTO_PLAY))
                isAutoPlay = bundle.getBoolean(ARGS_AUDIO_FRAGMENT_AUTO_PLAY);
            if (bundle.containsKey(ARGS_ARTICLE_POSITION))
                articlePosition = bundle.getInt(ARGS_ARTICLE_POSITION);
        }
    }

    /**
     * Creates the manager once, on the first start(), and only while attached to an activity.
     */
    private void initAudioStateManagerIfNeeded() {
        if (mAudioStateManager != null || getActivity() == null) return;

        mAudioStateManager = new AudioStateManager(getActivity(), AudioPlayerFragment.class.getSimpleName());
        mAudioStateManager.setFocusGain(true);
        mAudioStateManager.registerListener(new MyAudioStateListener() {
            @Override
            public void onAudioFocusChanged(boolean focusLoss, boolean permanent) {
                super.onAudioFocusChanged(focusLoss, permanent);
                // A permanent loss clears the flag so focus regain never restarts playback; a
                // transient loss sets it so the later regain can resume.
                if (focusLoss) {
                    if (permanent)
                        isMediaPausedTemporary = false;
                    else
                        isMediaPausedTemporary = true;
                    AudioPlayerFragment.this.pause();
                } else {
                    // Resumes only if it was this transient pause, and not when the
                    // PlaybackManager is already playing, then clears the flag either way.
                    if (isMediaPausedTemporary) {
                        if (!PlaybackManager.getInstance().isPlaying())
                            AudioPlayerFragment.this.start();
                        isMediaPausedTemporary = false;
                    }
                }
            }

            @Override
            public void onVolumeChanging(boolean ducked) {
                super.onVolumeChanging(ducked);
                if (mPlayer != null) {
                    // Ducking halves the volume to 0.5; un-ducking restores full volume 1.
                    mPlayer.setVolume(ducked ? 0.5f : 1f);
                }
            }
        });
    }

    /**
     * Builds the player once; later calls keep the existing instance until releasePlayer nulls it.
     */
    private void initializePlayer() {
        if (getActivity() == null) return;
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(getActivity()).build();
            mPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
            // Lets ExoPlayer pause itself when audio output becomes noisy, reported as
            // PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY.
            mPlayer.setHandleAudioBecomingNoisy(true);
            mPlayer.addListener(this);
        }
    }

    /**
     * Every key is always written, so getExtras finds all of them on a fragment made here.
     */
    public static AudioPlayerFragment newInstance(String categoryTitle, String audioUrl, String title, int newsId, boolean isAutoPlay, int articlePosition) {
        Bundle args = new Bundle();
        args.putString(ARGS_AUDIO_FRAGMENT_CAT_TITLE, categoryTitle);
        args.putString(ARGS_AUDIO_FRAGMENT_AUDIO_URL, audioUrl);
        args.putString(ARGS_AUDIO_FRAGMENT_NEWS_TITLE, title);
        args.putInt(ARGS_AUDIO_FRAGMENT_NEWS_ID, newsId);
        args.putBoolean(ARGS_AUDIO_FRAGMENT_AUTO_PLAY, isAutoPlay);
        args.putInt(ARGS_ARTICLE_POSITION, articlePosition);

        AudioPlayerFragment fragment = new AudioPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects mPlayer to be non-null; startPlayAudio checks this before calling.
     */
    private void preparePlayback(Uri uri) {
        if (uri == null) return;

        MediaSource mediaSource = buildMediaSource(uri);

        mPlayer.setMediaSource(mediaSource);
        mPlayer.prepare();
    }

    /**
     * Stops the progress poll first so a queued run cannot touch a released player, then stops,
     * detaches this listener and releases.
     */
    private void releasePlayer() {
        if (mPlayer == null) return;

        mHandler.removeCallbacks(playerProgressRunnable);

        mPlayer.stop();
        mPlayer.removeListener(this);
        mPlayer.release();
        mPlayer = null;
    }

    private void releaseResources() {
        if (mAudioStateManager != null) {
            mAudioStateManager.abandonAudioFocus();
        }
    }

    /**
     * Shows the pause icon while waiting for data, but leaves rewind, forward and the time bar's
     * accessibility as they were.
     */
    private void updateStateBuffering() {
        isPlaying = true;

        btnPlayPause.setImageResource(R.drawable.ic_pause_white_64dp);
        btnPlayPause.setContentDescription(getString(R.string.accessibility_btnpause));
    }

    private void updateStatePlaying() {
        isPlaying = true;

        btnPlayPause.setImageResource(R.drawable.ic_pause_white_64dp);
        btnPlayPause.setContentDescription(getString(R.string.accessibility_btnpause));
        // The time bar is exposed to accessibility only while playing; updateStateStop hides it
        // again.
        defaultTimeBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        btnRewind.setEnabled(true);
        btnForward.setEnabled(true);
    }

    private void updateStateStop() {
        isPlaying = false;

        btnPlayPause.setImageResource(R.drawable.ic_play_arrow_48dp);
        // The play button's description carries the category and news titles so screen readers say
        // what will play.
        btnPlayPause.setContentDescription(String.format("%s%s , %s", getString(R.string.accessibility_titlebtnplay), mCategoryTitle, mNewsTitle));
        defaultTimeBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        btnRewind.setEnabled(false);
        btnForward.setEnabled(false);
    }


    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.exo_play_pause) {
            if (isPlaying) {
                btnPlayPause.announceForAccessibility(getString(2131951680));
                // The analytics label records the button's current role: "pause" when isPlaying,
                // "play" otherwise.
                GAHelper.trackEventNewsDetailPlayerControl(mNewsId, mNewsTitle, mCategoryTitle, "pause", articlePosition, null);
                pause();
            } else {
                GAHelper.trackEventNewsDetailPlayerControl(mNewsId, mNewsTitle, mCategoryTitle, "play", articlePosition, null);
                startPlayAudio();
            }
        } else if (viewId == R.id.exo_rew) {
            if (mPlayer != null) {
                GAHelper.trackEventNewsDetailPlayerControl(mNewsId, mNewsTitle, mCategoryTitle, "back15sec", articlePosition, null);
                // Clamped at the start: from 12000 ms, 12000 - 30000 = -18000, so the seek goes to
                // 0.
                long seekPosition = mPlayer.getCurrentPosition() - 30000;
                if (seekPosition < 0) seekPosition = 0;
                mPlayer.seekTo(seekPosition);
            }
        } else if (viewId == R.id.exo_ffwd) {
            if (mPlayer != null) {
                GAHelper.trackEventNewsDetailPlayerControl(mNewsId, mNewsTitle, mCategoryTitle, "forward15sec", articlePosition, null);
                long seekPosition = mPlayer.getCurrentPosition() + 30000;
                // Clamped to the duration so the seek never passes the end of the media.
                if (seekPosition > mPlayer.getDuration())
                    seekPosition = mPlayer.getDuration();
                mPlayer.seekTo(seekPosition);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments here so the titles are known before onCreateView calls
        // updateStateStop.
        getExtras();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_player, container, false);
        bindViews(view);

        // Built before any media source is created, since buildMediaSource reads this field.
        mMediaDataSourceFactory = buildDataSourceFactory(true);
        rlContainer.setOnClickListener(this);
        btnPlayPause.setOnClickListener(this);
        btnRewind.setOnClickListener(this);
        btnForward.setOnClickListener(this);

        defaultTimeBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        defaultTimeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(@NonNull TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(@NonNull TimeBar timeBar, long position) {

            }

            // Only the end of a scrub seeks; start and move do nothing, and a cancelled scrub
            // leaves the position where it was.
            @Override
            public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
                if (mPlayer == null) return;
                if (!canceled) {
                    mPlayer.seekTo(position);
                }
            }
        });

        // Starts in the stopped look: play icon, rewind and forward disabled.
        updateStateStop();

        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the player before abandoning focus, then detaches the listener so a late focus
        // callback cannot call start or pause here.
        releasePlayer();
        releaseResources();
        if (mAudioStateManager != null) {
            mAudioStateManager.registerListener(null);
            mAudioStateManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            pause();
        }
    }

    /**
     * Shows the spinner only when loading, wanting to play and in STATE_BUFFERING; any other mix
     * hides it.
     */
    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        if (isLoading && mPlayer.getPlayWhenReady() && mPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Hides the spinner once audio really plays, whatever the playback state.
        if (mPlayer.isPlaying()) {
            mProgressBar.setVisibility(View.GONE);
        }

        // Button and focus updates happen only in STATE_READY; buffering, idle and ended are
        // handled in onPlaybackStateChanged.
        if (mPlayer.getPlaybackState() == Player.STATE_READY) {
            if (isPlaying) {
                updateStatePlaying();
                // While temporarily paused for a transient focus loss, focus is neither requested
                // nor abandoned, so the regain path in the focus listener still applies.
                if (!isMediaPausedTemporary)
                    acquireResources();
            } else {
                updateStateStop();
                if (!isMediaPausedTemporary)
                    releaseResources();
            }
        }
    }

    @Override
    public void onPause() {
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
                break;
        }
        AppLogger.i("%s: onPlayWhenReadyChanged, playWhenReady = %s, reasonString = %s", 
                AudioPlayerFragment.class.getSimpleName(), playWhenReady, reasonString);
        // During buffering the button follows the new play intent, since onIsPlayingChanged
        // reports nothing until the player is ready.
        if (mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
            if (playWhenReady) updateStateBuffering();
            else updateStateStop();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        String stateString;
        // Read once so the log and the buffering branch agree.
        boolean playWhenReady = mPlayer.getPlayWhenReady();
        switch (playbackState) {
            // Idle and ended both reset the controls and give up audio focus.
            case Player.STATE_IDLE:
                stateString = "ExoPlayer.STATE_IDLE";
                updateStateStop();
                releaseResources();
                break;
            case Player.STATE_BUFFERING:
                stateString = "ExoPlayer.STATE_BUFFERING";
                if (playWhenReady) updateStateBuffering();
                else updateStateStop();
                break;
            case Player.STATE_READY:
                // Ready needs no work here; onIsPlayingChanged updates the controls in this state.
                stateString = "ExoPlayer.STATE_READY";
                break;
            case Player.STATE_ENDED:
                stateString = "ExoPlayer.STATE_ENDED";
                updateStateStop();
                releaseResources();
                break;
            default:
                stateString = "UNKNOWN_STATE";
                break;
        }

        AppLogger.d("%s: changed state to %s, playWhenReady = %s", AudioPlayerFragment.class.getSimpleName(), stateString, playWhenReady);

        // Every state change restarts the progress poll; the runnable drops duplicate posts and
        // stops itself outside buffering and ready.
        mHandler.postDelayed(playerProgressRunnable, 500);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Resets the controls and shows a long toast; the player is left as it is.
        updateStateStop();
        showToastLong(R.string.toast_playerror);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Auto-play runs at most once: the flag is cleared before the call, so a hidden fragment
        // at this resume does not auto-play later.
        if (isAutoPlay) {
            isAutoPlay = false;
            startPlayAudio();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views the player callbacks update are already bound.
        initializePlayer();
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * Copies position and duration into the time bar and labels every 500 ms, reposting only while
     * buffering or ready, so one last update still happens after idle or ended.
     */
    private final Runnable playerProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null) return;
            long pPosition = mPlayer.getCurrentPosition();
            long pDuration = mPlayer.getDuration();

            defaultTimeBar.setPosition(pPosition);
            defaultTimeBar.setDuration(pDuration);

            tvPosition.setText(TimeUtils.getFormattedMsDuration(pPosition));
            tvDuration.setText(TimeUtils.getFormattedMsDuration(pDuration));

            // Drops any other queued copy so several state changes do not start parallel polls.
            mHandler.removeCallbacks(this);
            int state = mPlayer.getPlaybackState();
            if (state == Player.STATE_BUFFERING || state == Player.STATE_READY) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Creates the audio state manager lazily here; focus itself is requested from
     * onIsPlayingChanged once playback is ready.
     */
    public void start() {
        initAudioStateManagerIfNeeded();

        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    /**
     * Does nothing while the fragment is not visible, when the URL is empty, or before the player
     * exists.
     */
    public void startPlayAudio() {
        if (!isVisible()) return;

        if (!TextUtils.isEmpty(mAudioUrl) && mPlayer != null) {
            // An idle player needs a fresh media source; an ended one is rewound to 0 so play
            // starts over; otherwise the current item simply resumes.
            if (mPlayer.getPlaybackState() == Player.STATE_IDLE) {
                preparePlayback(Uri.parse(mAudioUrl));
            } else if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                mPlayer.seekTo(0);
            }
            start();
        }
    }

    /**
     * Picks the source type from the URI's extension unless overrideExtension is given, e.g.
     * ".m3u8" gives HLS and ".mpd" gives DASH. For DASH and SmoothStreaming the media chunks use
     * the metered factory while the manifest uses an unmetered one; HLS and progressive use the
     * metered factory throughout.
     */
    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mMediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mMediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mMediaDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mMediaDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            default: {
                // Any content type other than the four handled above fails loudly instead of
                // preparing nothing.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }
}
