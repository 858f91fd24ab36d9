/*
 * Process-wide singleton that connects to PlaybackService through a MediaBrowserCompat, builds a
 * media controller from the session token, and then relays play, pause, stop, custom actions and
 * queries to the session. connect starts the handshake; connectionCallback reports the outcome
 * through connectResult, which retries one failure and then tells the ConnectListener. Each
 * command or query sent to the session is skipped until the controller and transport controls
 * exist. The last known playback state is cached from controller callbacks and also set directly
 * by play, pause and stop, and a snooze timer counts down once a second before resuming playback.
 */
package cn.pritanor.android.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import cn.pritanor.android.R;
import cn.pritanor.android.action.Application;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.util.TimeUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.concurrent.TimeUnit;

public class PlaybackManager {

    private static final PlaybackManager sInstance = new PlaybackManager();

    /**
     * Context the browser and controller were built with. The singleton holds it until cleanUp,
     * and connect checks it to detect a destroyed activity.
     */
    private Context mContext;
    private MediaControllerCompat mController;

    private MediaControllerCompat.TransportControls mTransportControls;
    private MediaBrowserCompat mMediaBrowserCompat;
    private ConnectListener mConnectListener;

    /**
     * Seconds left in the current snooze; reset to 300 whenever the snooze task is reset or
     * recreated.
     */
    private int mSeconds = 300;
    private ThreadUtils.SimpleTask<Void> mSnoozeTask;
    private OnTimerChangedListener mListener;

    /**
     * Cached playback state read by isPlaying.
     */
    private int mCurrentState = PlaybackStateCompat.STATE_NONE;

    /**
     * isConnecting blocks a second browser while one handshake is pending; isConnected lets
     * connect answer immediately.
     */
    private boolean isConnecting;
    private boolean isConnected;

    /**
     * Counts automatic retries after a failed connection; at most one retry runs before the
     * failure is reported.
     */
    private int mRetryCount = 0;

    private PlaybackManager() {
        // do nothing
    }

    /**
     * Drops every session reference and resets the state and retry count, so the next connect
     * starts from scratch. The connect listener, timer listener and snooze task are left
     * untouched.
     */
    private void cleanUp() {
        AppLogger.i("%s: clean up", this.getClass().getSimpleName());
        mMediaBrowserCompat = null;
        if (mController != null) {
            mController = null;
        }
        if (mTransportControls != null) {
            mTransportControls = null;
        }
        mContext = null;

        mCurrentState = PlaybackStateCompat.STATE_NONE;

        isConnecting = false;
        isConnected = false;
        mRetryCount = 0;
    }

    /**
     * Both flags are cleared first so that requestConnect's guard lets the retry through. With
     * mRetryCount at 0, the count becomes 1 and a new connection is requested. On the second
     * failure the count returns to 0, a toast is shown and the listener gets false. A suspension
     * after a successful connection also lands here and triggers a reconnect.
     */
    private void connectFailed(String message) {
        isConnecting = false;
        isConnected = false;
        if (mRetryCount < 1) {
            AppLogger.i("auto retry connect once again");
            mRetryCount++;
            requestConnect();
        } else {
            mRetryCount = 0;
            ToastUtils.showLong(R.string.activity_main_playback_error);
            AppLogger.i(Application.getContext().getString(R.string.activity_main_playback_error));
            if (mConnectListener != null) {
                mConnectListener.onConnect(false, message);
            }
        }
    }

    private void connectResult(boolean connected, String message) {
        AppLogger.i("%s: connected = %s, message = %s", this.getClass().getSimpleName(), connected, message);
        if (connected) {
            connectSuccess(message);
        } else {
            connectFailed(message);
        }
    }

    private void connectSuccess(String message) {
        isConnecting = false;
        isConnected = true;
        // Resetting the count gives each later failure its own retry.
        mRetryCount = 0;
        if (mConnectListener != null) {
            mConnectListener.onConnect(true, message);
        }
    }

    /**
     * Registers the state callback before the transport controls are fetched; when the context is
     * an Activity, the controller is also attached to it.
     */
    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        mController = new MediaControllerCompat(mContext, token);
        mController.registerCallback(mediaControllerCompatCallback);

        if (mContext instanceof Activity) {
            MediaControllerCompat.setMediaController((Activity) mContext, mController);
        }

        mTransportControls = mController.getTransportControls();
    }

    private boolean controllerNotNull() {
        return mController != null && mTransportControls != null;
    }

    public static PlaybackManager getInstance() {
        return sInstance;
    }

    private MediaControllerCompat.Callback mediaControllerCompatCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
            // A null state is ignored, leaving the previous cached value in place.
            if (state == null) {
                return;
            }
            mCurrentState = state.getState();
        }
    };

    private MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            super.onConnected();
            try {

                // A RemoteException from building the controller is reported as a failure, so it
                // goes through the retry path.
                MediaSessionCompat.Token token = mMediaBrowserCompat.getSessionToken();
                connectToSession(token);
                connectResult(true, "MediaBrowserCompat onConnected first time");
            } catch (RemoteException e) {
                connectResult(false, "MediaBrowserCompat: onConnected Catch RemoteException : "
                        + e.getMessage());
            }
        }

        @Override
        public void onConnectionFailed() {
            super.onConnectionFailed();
            connectResult(false, "MediaBrowserCompat onConnection Failed");
        }

        @Override
        public void onConnectionSuspended() {
            super.onConnectionSuspended();
            connectResult(false, "MediaBrowserCompat onConnection Suspended");
        }
    };

    /**
     * Each accepted call builds a new browser for PlaybackService with no root hints. The result
     * arrives later through connectionCallback, not as a return value.
     */
    private void requestConnect() {
        if (!isConnecting) {
            isConnecting = true;

            mMediaBrowserCompat = new MediaBrowserCompat(mContext,
                    new ComponentName(mContext, PlaybackService.class),
                    connectionCallback,
                    null);

            mMediaBrowserCompat.connect();
        }
    }

    private void resetSnoozeTask() {
        destroySnoozeTask();
        mSeconds = 300;
    }

    private void setConnectListener(ConnectListener connectListener) {
        mConnectListener = connectListener;
    }

    private void setSnoozeTimer() {
        resetSnoozeTask();
        // The background step does nothing; all the work is in onSuccess, which runs once per
        // one-second period. Starting from 300, each tick reports the remaining time and then
        // decrements. The tick that finds 0 reports finished with an empty string, cancels the
        // task and resumes playback.
        mSnoozeTask = new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                if (mSeconds > 0) {
                    if (mListener != null) {
                        mListener.onTimeChanged(false,
                                String.format("%s%s",
                                        Application.getContext().getString(R.string.activity_main_play_snooze_toast),
                                        TimeUtils.getFormattedSecondDuration(mSeconds)));
                    }
                    mSeconds--;
                } else {
                    if (mListener != null) {
                        mListener.onTimeChanged(true, "");
                    }
                    // The task is cancelled before play so that the fixed-rate schedule stops
                    // firing.
                    resetSnoozeTask();
                    play();
                }
            }
        };

        ThreadUtils.executeByCachedAtFixRate(mSnoozeTask, 1, TimeUnit.SECONDS);
    }

    public void bindPlayerView() {
        if (controllerNotNull()) {
            mTransportControls.sendCustomAction("action_bind_player", null);
        }
    }

    /**
     * Queries are sent as session commands, and the answer comes back asynchronously to the
     * receiver; before a connection exists, the receiver is never called.
     */
    public void checkIsAudioPlaying(ResultReceiver receiver) {
        if (controllerNotNull()) {
            mController.sendCommand("cmd_is_audio_playing", null, receiver);
        }
    }

    public void checkIsLiveSteamPlaying(ResultReceiver receiver) {
        if (controllerNotNull()) {
            mController.sendCommand("cmd_is_live_playing", null, receiver);
        }
    }

    /**
     * The listener is replaced on every call and, when already connected, is told of success at
     * once. If the stored context is an AppCompatActivity whose lifecycle is DESTROYED, the
     * connection is treated as gone and a new one is requested with the new context.
     */
    public void connect(@NonNull Context context, ConnectListener listener) {
        if (mContext != null && mContext instanceof AppCompatActivity) {
            // the previous context is dead
            if (((AppCompatActivity) mContext).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                AppLogger.i("%s: previous context is dead, going to reconnect service again!", this.getClass().getSimpleName());
                isConnected = false;
            }
        }
        setConnectListener(listener);
        if (isConnected) {
            connectResult(true, "MediaBrowserCompat connected already");
            return;
        }
        mContext = context;
        requestConnect();
    }

    public void destroySnoozeTask() {
        ThreadUtils.cancel(mSnoozeTask);
        mSnoozeTask = null;
    }

    /**
     * Does nothing unless connected. Otherwise it stops playback, unregisters the state callback,
     * disconnects the browser while logging any exception, and clears all session state.
     */
    public void disconnect() {
        if (!isConnected) {
            AppLogger.d("call disconnect, nothing to do because not connected before");
            return;
        }
        AppLogger.i("%s: disconnect", this.getClass().getSimpleName());
        if (controllerNotNull()) {
            mTransportControls.stop();
            mController.unregisterCallback(mediaControllerCompatCallback);
        }

        if (mMediaBrowserCompat != null && isConnected) {
            try {
                mMediaBrowserCompat.disconnect();
            } catch (Exception ex) {
                AppLogger.e(ex, "%s disconnect exception", this.getClass().getSimpleName());
            }
        }
        cleanUp();
    }

    //获取当前缓冲进度
    public void getBufferedPosition(ResultReceiver receiver) {
        if (controllerNotNull()) {
            mController.sendCommand("cmd_get_buffered_position", null, receiver);
        }
    }

    public void getChannelKeyAndState(ResultReceiver receiver) {
        if (controllerNotNull()) {
            mController.sendCommand("cmd_get_key_and_state", null, receiver);
        }
    }

    //获取当前播放到的时间
    public void getCurrentPosition(ResultReceiver receiver) {
        if (controllerNotNull()) {
            mController.sendCommand("cmd_get_current_position", null, receiver);
        }
    }

    public void getPreroll(ResultReceiver receiver) {
        if (controllerNotNull()) {
            mController.sendCommand("cmd_get_preroll", null, receiver);
        }
    }

    public boolean isPlaying() {
        return mCurrentState == PlaybackStateCompat.STATE_PLAYING;
    }

    public void pause() {
        if (controllerNotNull()) {
            // Uses the controller's live state rather than the cache, then updates the cache at
            // once so isPlaying is right before the session callback arrives.
            @PlaybackStateCompat.State int state = mController.getPlaybackState().getState();
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                mTransportControls.pause();
                mCurrentState = PlaybackStateCompat.STATE_PAUSED;
            }
        }
    }

    public void play() {
        // Sends play only when the session is not already playing.
        if (controllerNotNull() && mController.getPlaybackState().getState() != PlaybackStateCompat.STATE_PLAYING) {
            mTransportControls.play();
            mCurrentState = PlaybackStateCompat.STATE_PLAYING;
        }
    }

    public void setOnTimerChangedListener(OnTimerChangedListener listener) {
        mListener = listener;
    }

    /**
     * Snooze a playback, after snooze period is over, relaunch playback
     */
    public void snooze() {
        // Order matters: playback is paused, the countdown is started, and then the session is
        // told of the snooze.
        if (controllerNotNull()) {
            pause();
            setSnoozeTimer();
            mTransportControls.sendCustomAction("action_alarm_snooze", null);
        }
    }

    public void startPlayback(String channelKey, boolean shouldPlayPreroll, boolean stopSnooze) {
        if (controllerNotNull()) {
            // The three arguments travel together in one bundle with a single custom action.
            Bundle bundle = new Bundle();
            bundle.putString("args_channel_key", channelKey);
            bundle.putBoolean("args_should_play_preroll", shouldPlayPreroll);
            bundle.putBoolean("args_stop_snooze", stopSnooze);

            mTransportControls.sendCustomAction("action_start_with_args", bundle);
        }
    }

    public void stop() {
        if (controllerNotNull()) {
            mTransportControls.stop();
            mCurrentState = PlaybackStateCompat.STATE_STOPPED;
        }
    }

    public void stopPreroll() {
        if (controllerNotNull()) {
            mTransportControls.sendCustomAction("action_stop_preroll", null);
        }
    }

    public interface ConnectListener {
        /**
         * Called with true on success, including when already connected, and with false only after
         * the automatic retry has also failed.
         */
        void onConnect(boolean success, String message);
    }

    public interface OnTimerChangedListener {
        /**
         * finished is true with an empty string once the countdown ends; otherwise the string is
         * the snooze text followed by the formatted remaining time.
         */
        void onTimeChanged(boolean finished, String nextTimeString);
    }
}
