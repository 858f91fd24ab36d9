/*
 * Streams a video from a URL into this TextureView through one MediaPlayer and reports its
 * progress and state to a single LorveraVideoPlayerViewListener. The URL constructor creates the
 * player and registers the view as its own surface listener. The first available surface triggers
 * startVideo, which starts async preparation and installs the player callbacks; onPrepared sets
 * prepared, after which play() can start output. The fields videoState, prepared, surface,
 * savedPosition and mediaPlayer are shared between the public controls, the surface callbacks and
 * the player callbacks. The error listener and destroy() set mediaPlayer to null, which is why
 * most methods check it first.
 */
package com.lorvera.sdk.video.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.manager.LorveraManager;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Video player view that renders a {@link MediaPlayer} onto a {@link TextureView}.
 */
public class LorveraVideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Holds the video loading state
     */
    public static final int STATE_VIDEO_LOADING = 0x0;

    /**
     * Holds the video play state
     */
    public static final int STATE_VIDEO_PLAY = 0x1;

    /**
     * Holds the video pause state
     */
    public static final int STATE_VIDEO_PAUSE = 0x2;

    /**
     * Holds the video finish state
     */
    public static final int STATE_VIDEO_FINISH = 0x3;

    /**
     * Holds the video buffering state
     */
    public static final int STATE_VIDEO_BUFFERING = 0x4;

    /**
     * Holds the video fail state
     */
    public static final int STATE_VIDEO_FAIL = 0x5;

    /**
     * Kept so setMute can look up the AudioManager.
     */
    private Context context;

    /**
     * Created only by the URL constructor and by replay below API 18; destroy() and the error
     * listener release it and set it to null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Wraps the current SurfaceTexture and is null until the first texture arrives or after it is
     * destroyed; play() refuses to start while it is null.
     */
    private Surface surface;

    private String videoUrl;

    /**
     * Both are created lazily by startProgressTimer and both are nulled by stopProgressTimer,
     * because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer progressTimer;
    private TimerTask progressTask;

    /**
     * Last position in milliseconds reported through updateProgress; onSurfaceTextureAvailable
     * seeks here when a new surface replaces a destroyed one.
     */
    private Integer savedPosition = 0;

    /**
     * Ensures that startVideo runs only for the first surface; later surfaces take the resume path
     * instead.
     */
    private boolean videoStarted = false;
    private boolean needsRestart = false;

    /**
     * Holds one of the STATE_VIDEO_* constants and starts as loading.
     */
    private int videoState = STATE_VIDEO_LOADING;

    /**
     * play() is refused only when this flag and LorveraManager.shouldBlockVideoPlayerAutoPlaying()
     * are both true.
     */
    private boolean autoPlayBlocked;
    private LorveraVideoPlayerViewListener videoListener;

    /**
     * Starts true; setMute compares against it so the listener hears only real changes, and
     * destroy() reads it.
     */
    private boolean muted = true;

    /**
     * prepared becomes true in onPrepared and gates play, pause and resume; hasError is set by the
     * error listener and suppresses the finish callback.
     */
    private boolean prepared = false;
    private boolean hasError = false;

    public void setLorveraVideoPlayerViewListener(LorveraVideoPlayerViewListener videoListener) {
        this.videoListener = videoListener;
    }

    public int getVideoPlayerState(){
        return videoState;
    }

    /**
     * Muting zeroes the volume directly, but unmuting raises it only if music-stream audio focus
     * is granted. The flag is stored and the change is reported even if focus is denied. With no
     * player the call returns early, so the flag stays unchanged.
     */
    public void setMute(boolean mute) {
        LorveraLog.debug("setMute: " + mute, this);
        if (mediaPlayer == null) {
            return;
        }

        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mute) {
            mediaPlayer.setVolume(0, 0);
        } else {
            if (audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaPlayer.setVolume(1, 1);
            }
        }

        if(this.muted != mute) {
            LorveraLog.debug("videoPlayerMuteStatusChange: " + mute, this);
            videoListener.videoPlayerMuteStatusChange(mute);
        }
        this.muted = mute;
    }

    /**
     * The progress value is passed to seekTo in milliseconds; without a player the call is
     * ignored.
     */
    public void setCurrentPosition(int progress) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Read by both resize helpers to compute the video's aspect ratio.
     */
    public int getVideoWidth(){
        return mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight(){
        return mediaPlayer.getVideoHeight();
    }

    /***********************
     * Views Methods
     ***********************/
    public LorveraVideoPlayerView(final Context context, final AttributeSet attrs) {
        // This inflation constructor only stores the context: it creates no player, sets no URL
        // and registers no surface listener.
        super(context, attrs);
        this.context = context;
    }

    public LorveraVideoPlayerView(final Context context, String videoUrl, boolean autoPlayBlocked) {
        super(context);
        // Registering here lets the first onSurfaceTextureAvailable start loading; the player
        // below gets no data source until then.
        setSurfaceTextureListener(this);

        this.context = context;
        this.videoUrl = videoUrl;
        this.mediaPlayer = new MediaPlayer();
        this.prepared = false;

        this.autoPlayBlocked = autoPlayBlocked;
    }

    public void play() {
        LorveraLog.debug("play()", this);

        // Example: if the manager blocks autoplay but this view was built with autoPlayBlocked
        // false, playback still starts. On success the progress timer is started (a no-op if it is
        // already running) and the listener is told.
        if (mediaPlayer != null && prepared && surface != null && (!LorveraManager.shouldBlockVideoPlayerAutoPlaying() || !autoPlayBlocked)) {
            LorveraLog.debug("Play banner video", this);
            mediaPlayer.start();
            startProgressTimer();
            videoListener.onVideoPlay();
            videoState = STATE_VIDEO_PLAY;
        } else {
            LorveraLog.debug("play() blocked. mediaPlayer: " + mediaPlayer + ", isPrepared: " + prepared + ", surface: " + surface, this);
        }
    }

    public void playInFullscreen(){
        LorveraLog.debug("playInFullscreen()", this);

        // Unlike play(), this runs only when the manager's blocking flag is true, ignores
        // autoPlayBlocked and sends no onVideoPlay.
        if (mediaPlayer != null && prepared && surface != null && LorveraManager.shouldBlockVideoPlayerAutoPlaying()) {
            LorveraLog.debug("Play banner video", this);
            mediaPlayer.start();
            startProgressTimer();
            videoState = STATE_VIDEO_PLAY;
        }
    }

    public void pause() {
        LorveraLog.debug("pause()", this);
        // Only a playing, prepared player is paused and its timer stopped. The state becomes PAUSE
        // even when nothing was playing, but a FINISH state is kept so that replay can still
        // detect a finished video.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            LorveraLog.debug("Pause banner video", this);
            mediaPlayer.pause();
            stopProgressTimer();
        }

        if (videoState != STATE_VIDEO_FINISH) {
            videoState = STATE_VIDEO_PAUSE;
        }
    }

    public void replay(){
        LorveraLog.debug("replay()", this);

        if (mediaPlayer != null){
            if (videoState == STATE_VIDEO_FINISH && Build.VERSION.SDK_INT < 18){
                // Before API 18 a finished player is recreated instead of rewound
                mediaPlayer.release();
                // The new player is given the current surface before startVideo sets the URL,
                // starts async preparation and registers fresh callbacks; onPrepared only notifies
                // the listener and does not start output.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setSurface(surface);
                startVideo();
                videoState = STATE_VIDEO_PLAY;
            }
            else{
                 // The state is set to PLAY even if play() refused, for example with no surface,
                 // so a later onSurfaceTextureAvailable can resume playback.
                 mediaPlayer.seekTo(0);
                play();
                videoState = STATE_VIDEO_PLAY;
            }
        }
    }

    public void updateFullScreenStatus(boolean isFullScreenMode, int screenWidth, int screenHeight) {
        if (isFullScreenMode) {
            resizeToFullScreen(screenWidth, screenHeight);
        } else {
            resizeToFit(screenWidth, screenHeight);
        }
    }

    /**
     * Reports a switch to muted if the player was audible, but leaves the muted field as it was.
     * Callbacks and outputs are detached before pause and release, so no completion or prepared
     * event arrives on a released player.
     */
    public void destroy() {
        LorveraLog.debug("destroy", this);
        if (mediaPlayer != null) {
            if(!muted) {
                videoListener.videoPlayerMuteStatusChange(true);
                LorveraLog.debug("destroy return muted event", this);
            }
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setDisplay(null);
            mediaPlayer.setSurface(null);
            pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // onPrepared starts the timer even when nothing plays, and pause() stops it only for a
        // playing player, so it may still be running here.
        if (progressTimer != null){
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /***********************
     * Add aspect ratio helpers
     ***********************/
    private void adjustAspectRatio(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        LorveraLog.debug("adjustAspectRatio: " + viewWidth +"x"+viewHeight+" "+videoWidth+"x"+videoHeight, this);
        // Example: a 1000x1000 view and a 1920x1080 video give a ratio of 0.5625. Since 1000 >
        // 562, width limits the fit: the result is 1000x562 with a y offset of 219.
        double aspectRatio = (double) videoHeight / videoWidth;

        int newWidth, newHeight;
        final boolean limitByViewWidth = viewHeight > (int) (viewWidth * aspectRatio);
        if (limitByViewWidth) {
            // limit by width
            newWidth = viewWidth;
            newHeight = (int) (viewWidth * aspectRatio);
        } else {
            // limit by height
            newWidth = (int) (viewHeight / aspectRatio);
            newHeight = viewHeight;
        }
        int xoff = (viewWidth - newWidth) / 2;
        int yoff = (viewHeight - newHeight) / 2;

        Matrix txform = new Matrix();
        this.getTransform(txform);
        // setScale replaces whatever getTransform loaded, and the translation is applied after
        // scaling to centre the scaled picture.
        txform.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
        txform.postTranslate(xoff, yoff);
        this.setTransform(txform);
    }


    private void resizeToFullScreen(int screenWidth, int screenHeight) {
        int videoWidth = getVideoWidth();
        int videoHeight = getVideoHeight();
        // A zero video height yields a rate of 0, which forces the else branch, where the int
        // division by videoHeight throws and is caught below, leaving the layout unchanged.
        double videoRate = videoHeight > 0 ? (double) videoWidth/videoHeight:0D;

        double screenRate = 0;
        try {
            // Double division does not throw; a zero screenHeight gives Infinity.
            screenRate = (double) screenWidth / screenHeight;
        } catch (ArithmeticException ex) {

        } catch (Exception ex) {
            LorveraLog.debug("Error: ", ex);
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        try {
            if (videoRate > screenRate) {
                // Limited by narrow width; restrict height
                layoutParams.width = screenWidth;
                // The product is divided in int arithmetic before ceil. Example: screen 1080x1920
                // and video 1920x1080 give 1080*1080/1920 = 607, so the layout becomes 1080x607.
                layoutParams.height = (int) Math.ceil(screenWidth * videoHeight / videoWidth);
            } else {
                // Limited by short height; restrict width
                layoutParams.width = (int) Math.ceil(screenHeight * videoWidth / videoHeight);
                layoutParams.height = screenHeight;
            }
        } catch (ArithmeticException ex) {
            LorveraLog.debug("resizeToFullScreenMode: ", ex, this);
        } catch (Exception ex) {
            LorveraLog.error("resizeToFullScreenMode: ", ex, this);
        }
    }

    /**
     * Uses screenHeight minus screenWidth as the available height. Example on 1080x1920: the
     * available height is 840 and the rate is about 1.286. A 16:9 video (1.78) gets 1080x607,
     * while a square video (1.0) gets 840x840. Nothing here is caught, so an int division by a
     * zero video width throws to the caller.
     */
    private void resizeToFit(int screenWidth, int screenHeight) {
        int videoWidth = getVideoWidth();
        int videoHeight = getVideoHeight();

        double videoRate = (double) videoWidth / videoHeight;
        double screenRate = screenWidth / (double) (screenHeight - screenWidth);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (videoRate > screenRate) {
            // Limited by narrow width; restrict height
            layoutParams.width = screenWidth;
            layoutParams.height = (int) Math.ceil(screenWidth * videoHeight / videoWidth);
        } else {
            // Limited by short height; restrict width
            layoutParams.width = (int) Math.ceil((double) (screenHeight-screenWidth) * videoWidth / videoHeight);
            layoutParams.height = screenHeight-screenWidth;
        }
    }


    /***********************
     * Media Player Methods
     ***********************/
    private void startProgressTimer() {
        // Safe to call repeatedly, since an existing task is never scheduled twice. Ticks start
        // after 500 ms and repeat every 500 ms on the Timer's own thread, so
        // updateVideoControlView is not called on the UI thread.
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The player can be released or nulled between ticks; catching here keeps
                        // an exception from ending the Timer thread.
                        updateProgress(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            progressTimer.schedule(progressTask, 500, 500);
        }
    }

    private void stopProgressTimer() {
        // Cancels the timer task to stop progress
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        // Free resources of the timer
        if (progressTimer != null) {
            // Purging removes cancelled tasks from the queue before the timer itself is cancelled.
            progressTimer.purge();
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    private void startVideo() {
        LorveraLog.debug("startVideo", this);
        try {
            LorveraLog.debug("url: " + this.videoUrl, this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // If setDataSource or prepareAsync throws, the catch below only logs, prepared stays
            // false and play() keeps refusing.
            mediaPlayer.setDataSource(this.videoUrl);
            mediaPlayer.prepareAsync();
            // Fires as soon as preparation has been requested, before the player is ready.
            notifyVideoViewCreated();
            LorveraLog.debug("create media player listener", this);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LorveraLog.debug("onPrepared", LorveraVideoPlayerView.this);
                    prepared = true;
                    startProgressTimer();
                    notifyVideoReady();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LorveraLog.debug("onCompletion", LorveraVideoPlayerView.this);
                    // pause() stops the timer and sets PAUSE, which is then replaced by FINISH, so
                    // replay sees a finished video.
                    pause();
                    videoState = STATE_VIDEO_FINISH;
                    if (hasError) {
                        LorveraLog.debug("onCompletion after error, no callback", LorveraVideoPlayerView.this);
                    } else {
                        notifyVideoFinish();
                    }
                }
            });
            mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
                @Override
                public void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {
                    LorveraLog.debug("onTimedText: "+timedText.toString(), LorveraVideoPlayerView.this);
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Logs only percentages near 0, at 50 and near 100 to limit output.
                    if (i <= 5 || i == 50 || i >= 95) {
                        LorveraLog.debug("onBufferingUpdate: " + i, LorveraVideoPlayerView.this);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Sets the error flag and FAIL state, then stops and releases the player and
                    // nulls the field, so later calls through this view fall into their null
                    // checks. Returning true marks the error as handled, so MediaPlayer does not
                    // follow it with an OnCompletion call.
                    LorveraLog.debug("onError: what: "+what+" extra: "+extra, LorveraVideoPlayerView.this);
                    videoState = STATE_VIDEO_FAIL;
                    hasError = true;
                    mp.stop();
                    mp.release();
                    mediaPlayer = null;
                    stopProgressTimer();
                    notifyVideoFail();
                    return true;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int i2) {
                    LorveraLog.debug("onInfo: what: "+what+" extra: "+i2, LorveraVideoPlayerView.this);
                    // Only buffering start and end reach the listener; returning false leaves
                    // other info unhandled.
                    switch (what){
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            notifyVideoBuffering();
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            notifyVideoEndBuffering();
                            break;
                    }
                    return false;
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    LorveraLog.debug("onVideoSizeChanged: " + width + "x" + height, LorveraVideoPlayerView.this);
                    notifyVideoSizeChanged(width, height);
                }
            });
        } catch (IllegalArgumentException | IOException | IllegalStateException | SecurityException e) {
            LorveraLog.error("startVideo()", e, this);
        }
    }

    /***********************************
     * Video Player Listener Methods
     ***********************************/
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        LorveraLog.debug("onSurfaceTextureAvailable: " + width + ", " + height, this);
        // The surface is handed to the player first so that resuming below renders onto the new
        // texture.
        updateSurface(surfaceTexture);
        if (videoListener != null) {
            videoListener.onSurfaceTextureAvailable();
        }

        // The first surface starts loading the URL; later surfaces only reattach and resume,
        // because updateSurface has already given the new surface to the player.
        if (!videoStarted) {
            videoStarted = true;
            startVideo();
        } else if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(savedPosition);
            if (videoState == STATE_VIDEO_PLAY) {

                if (needsRestart) {
                    needsRestart = false;
                    mediaPlayer.seekTo(0);
                }

                // Picks the start method that the manager's autoplay setting allows.
                if(!LorveraManager.shouldBlockVideoPlayerAutoPlaying()) {
                    play();
                } else {
                    playInFullscreen();
                }
            }
        } else {
            // Reached when the player was released or nulled by an error or destroy, or is still
            // preparing.
            LorveraLog.error("onSurfaceTextureAvailable(): MediaPlayer is not ready yet", this);
            LorveraLog.debug("onSurfaceTextureAvailable() - " +
                    "mediaPlayer: " + mediaPlayer + ", " +
                    "isPrepared: " + prepared + ", " +
                    "isError: " + hasError
                    ,this);

        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        LorveraLog.debug("onSurfaceTextureSizeChanged()", this);
        if (videoListener != null) {
            videoListener.onSurfaceTextureSizeChanged();
        }

        // update the aspect ratio
        if (mediaPlayer != null) {
            // The transform is recomputed only on size changes, using the player's current video
            // size.
            adjustAspectRatio(
                    width, height, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight()
            );
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        LorveraLog.debug("onSurfaceTextureDestroyed", this);
        // Pauses before dropping the surface; returning true lets TextureView release the
        // SurfaceTexture itself.
        pause();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /***********************************
     * Update Player Methods
     ***********************************/
    private void updateSurface(SurfaceTexture texture) throws IllegalStateException {
        LorveraLog.debug("updateSurface()", this);
        // Each available texture gets a new Surface, and the existing player, if any, is
        // retargeted to it.
        surface = new Surface(texture);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(surface);
        }
    }


    /***********************************
     * Video Player State Notify Methods
     ***********************************/
    private void notifyVideoViewCreated() {
        LorveraLog.debug("onVideoViewCreated()", this);
        if (videoListener != null){
            videoListener.onVideoViewCreated(this);
        }
    }

    private void notifyVideoReady() {
        LorveraLog.debug("onVideoReady()", this);
        if (videoListener != null){
            videoListener.onVideoViewReady(this);
        }
    }

    private void notifyVideoFail() {
        LorveraLog.debug("onVideoFail()", this);
        if (videoListener != null){
            videoListener.onVideoFail(this);
        }
    }

    private void notifyVideoFinish() {
        LorveraLog.debug("onVideoFinish()", this);
        // Reports a full 1/1 progress, which also sets savedPosition to 1. The timer is then
        // stopped so later ticks cannot overwrite that value, and setMute(true) reports the change
        // if the player was audible.
        updateProgress(1, 1);
        stopProgressTimer();
        setMute(true);
        if (videoListener != null){
            videoListener.onVideoFinish(this);
        }
    }

    private void notifyVideoBuffering() {
        LorveraLog.debug("onVideoBuffering()", this);
        if (videoListener != null){
            videoListener.onVideoBufferingStateUpdate(this, true);
        }
    }

    private void notifyVideoEndBuffering() {
        LorveraLog.debug("onVideoEndBuffering()", this);
        if (videoListener != null){
            videoListener.onVideoBufferingStateUpdate(this, false);
        }
    }

    private void notifyVideoSizeChanged(int width, int height) {
        LorveraLog.debug("onReceiveVideoSize - " + width + "x" + height, this);
        if (videoListener != null){
            videoListener.onReceiveVideoSize(this, width, height);
        }
    }

    private void updateProgress(int duration, int position) {
        // Written from the timer thread and from the finish path, and read on the UI thread when a
        // new surface arrives.
        savedPosition = position;
        if( videoListener != null)
            videoListener.updateVideoControlView(duration, position);
    }
}
