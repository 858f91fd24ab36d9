/*
 * Builds and owns the MediaSessionCompat for PlaybackService, turning media buttons, transport
 * controls, custom commands and custom actions from controllers into calls on the service,
 * PlaybackManager and AlarmUtils. The constructor creates the session immediately and hands its
 * token to the service. After that, the service drives the session through setActive and
 * setMediaPlaybackState. release frees the session, and nothing here creates a new one afterwards.
 */
package cn.pritanor.android.manager;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.session.MediaButtonReceiver;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.service.PlaybackManager;
import cn.pritanor.android.service.PlaybackService;
import cn.pritanor.android.util.AlarmUtils;

/**
 * Media Session Class
 */
public class MediaSessionManager {

    private PlaybackService mService;
    private MediaSessionCompat mMediaSessionCompat;
    /**
     * A single builder is reused: each setMediaPlaybackState call changes its state and actions,
     * then builds a fresh PlaybackStateCompat from it.
     */
    private PlaybackStateCompat.Builder mStateBuilder;

    public MediaSessionManager(PlaybackService service) {
        mService = service;
        initMediaSession();
    }

    /**
     * Instantiate and Activate the Media Session Object
     */
    private void initMediaSession() {
        // Create a MediaSessionCompat.
        ComponentName receiver = new ComponentName(
                mService.getApplicationContext(),
                MediaButtonReceiver.class);


        // The receiver component is passed here, and a PendingIntent aimed at the same
        // MediaButtonReceiver is also set further down.
        mMediaSessionCompat = new MediaSessionCompat(
                mService.getApplicationContext(),
                "tag_playback_service",
                receiver,
                null);

        // mMediaSessionCallback is set by a field initializer, and field initializers run before
        // the constructor body, so it is already non-null when the constructor calls
        // initMediaSession.
        mMediaSessionCompat.setCallback(mMediaSessionCallback);

        // Handle media buttons and transport controls
        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // Set an initial PlaybackState with ACTION_PLAY, so media buttons can start the player.
        mStateBuilder = new PlaybackStateCompat.Builder()
                .setActions(
                        PlaybackStateCompat.ACTION_PLAY |
                                PlaybackStateCompat.ACTION_PLAY_PAUSE);
        mMediaSessionCompat.setPlaybackState(mStateBuilder.build());

        // Route media button events to the session through a pending intent
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(mService, MediaButtonReceiver.class);
        // From Android 12 (API 31), a PendingIntent must state its mutability or creation throws;
        // older versions get flags 0. Request code 0 with the same intent means repeated calls
        // return the existing PendingIntent.
        PendingIntent mediaButtonPendingIntent = PendingIntent.getBroadcast(mService, 0, mediaButtonIntent,  Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        mMediaSessionCompat.setMediaButtonReceiver(mediaButtonPendingIntent);
        // The token is handed to the service only after the callback, flags and initial playback
        // state are all in place.
        mService.setSessionToken(mMediaSessionCompat.getSessionToken());
    }


    public MediaSessionCompat getMediaSessionCompat() {
        return mMediaSessionCompat;
    }

    public void release() {
        mMediaSessionCompat.release();
    }

    public void setActive(boolean active) {
        mMediaSessionCompat.setActive(active);
    }

    public void setMediaPlaybackState(int state) {
        // The position is read from the service at the moment of the call, and the speed is fixed
        // at 1. The action set grows from play and play/pause to also include pause and stop. For
        // example, STATE_PLAYING with the service at 42000 ms publishes "playing at 42000 ms,
        // speed 1".
        mStateBuilder.setState(state, mService.getCurrentPositionLong(), 1f)
                .setActions(PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_STOP);
        mMediaSessionCompat.setPlaybackState(mStateBuilder.build());
    }

    /**
     * Receives transport controls, commands and custom actions from media controllers.
     */
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            // Each recognised command replies through cb with result code 101 and a fresh Bundle
            // holding one or two values, so cb must be non-null for these commands; unknown
            // commands send no reply.
            super.onCommand(command, extras, cb);
            Bundle bundle = new Bundle();
            switch (command) {
                case "cmd_is_preroll_playing":
                    bundle.putBoolean("args_is_preroll_playing", mService.isPrerollPlaying());
                    cb.send(101, bundle);
                    break;
                case "cmd_get_preroll":
                    bundle.putParcelable("args_get_preroll", mService.getPreroll());
                    cb.send(101, bundle);
                    break;
                case "cmd_is_live_playing":
                    bundle.putBoolean("args_is_live_playing", mService.isLiveStreamPlaying());
                    cb.send(101, bundle);
                    break;
                case "cmd_is_audio_playing":
                    bundle.putBoolean("args_is_audio_playing", mService.isPlaying());
                    cb.send(101, bundle);
                    break;
                case "cmd_get_buffered_position":
                    bundle.putLong("args_get_buffered_position", mService.getBufferedPosition());
                    cb.send(101, bundle);
                    break;
                case "cmd_get_current_position":
                    bundle.putLong("args_get_current_position", mService.getCurrentPositionLong());
                    cb.send(101, bundle);
                    break;
                case "cmd_get_duration":
                    bundle.putInt("args_get_duration", mService.getDuration());
                    cb.send(101, bundle);
                    break;
                case "cmd_get_key_and_state":
                    // This is the only command that returns two values: the channel key and the
                    // player state.
                    bundle.putString("args_get_channel_key", mService.getChannelKey());
                    bundle.putInt("args_get_player_state", mService.getPlaybackState());
                    cb.send(101, bundle);
                    break;
                default:
                    break;
            }
        }

        /**
         * Handle custom action from Activity
         *
         * @param action custom action
         * @param extra  arguments of the action
         */
        @Override
        public void onCustomAction(String action, Bundle extra) {
            super.onCustomAction(action, extra);
            boolean shouldPlayPreroll;
            switch (action) {
                case "action_stop_preroll":
                    mService.stopPreroll();
                    break;
                case "action_start_with_args":
                    // Without extras or a channel key, the start action is ignored entirely.
                    if (extra != null && extra.containsKey("args_channel_key")) {
                        String channelKey = extra.getString("args_channel_key");
                        // False unless the key is present and set to true.
                        shouldPlayPreroll = extra.containsKey("args_should_play_preroll") && extra.getBoolean("args_should_play_preroll", false);

                        // Stop snoozing task
                        if (extra.containsKey("args_stop_snooze")) {
                            // The snooze task is kept only when args_stop_snooze is present and
                            // false; when the key is absent, or present and true, the task is
                            // destroyed.
                            if (extra.getBoolean("args_stop_snooze")) {
                                PlaybackManager.getInstance().destroySnoozeTask();
                            }
                        } else {
                            PlaybackManager.getInstance().destroySnoozeTask();
                        }

                        mService.startLiveStreamService(channelKey, shouldPlayPreroll);
                    }
                    break;
                case "action_bind_player":
                    mService.bindPlayerView();
                    break;
                case "action_update_mute":
                    // Mute changes only when the key is present; otherwise the mute state is left
                    // as it was.
                    if (null != extra && extra.containsKey("args_update_mute")) {
                        mService.setMute(extra.getBoolean("args_update_mute"));
                    }
                    break;
                case "action_alarm_snooze":;
                    // The snooze action only refreshes the notification; playback is not touched
                    // here.
                    mService.updateNotification(100);
                    break;
            }
        }

        @Override
        public void onPause() {
            // When canProceed returns false, the pause is skipped entirely, including the super
            // call.
            if (mService.canProceed()) {
                AppLogger.i("%s, onPause()", "MediaSessionManager");
                super.onPause();
                // Pause passes false to stopLiveStream, while onStop passes true; that argument is
                // the only difference between the two stream calls.
                mService.stopLiveStream(false);
            } else {
                AppLogger.i("skip onPause in XiaoMi Android 10");
            }
        }

        @Override
        public void onPlay() {
            AppLogger.i("%s, onPlay()", "MediaSessionManager");
            super.onPlay();
            // Any pending snooze task is cancelled before the stream restarts, as in the
            // start-with-args path.
            PlaybackManager.getInstance().destroySnoozeTask();
            mService.startLiveStreamService();
        }

        @Override
        public void onStop() {
            if (mService.canProceed()) {
                AppLogger.i("%s, onStop()", "MediaSessionManager");
                super.onStop();
                // A full stop also closes the alarm overlay, resets the alarm configuration and
                // cancels the snooze task.
                mService.stopLiveStream(true);
                AlarmUtils.closeAlarmOverlayPage();
                AlarmUtils.resetAlarmConfig();
                PlaybackManager.getInstance().destroySnoozeTask();
            } else {
                AppLogger.i("skip onStop in XiaoMi Android 10");
            }
        }
    };
}
