/*
 * Wraps the platform's audio focus and becoming-noisy events for one player and forwards them to a
 * single MyAudioStateListener. requestAudioFocus builds a media focus request with the configured
 * gain type and keeps it, so abandonAudioFocus can release that same request. The inner focus
 * listener turns system focus changes into pause, resume and volume-lowering callbacks. The caller
 * registers and unregisters the noisy receiver around playback. The tag only prefixes log lines.
 */
package cn.pritanor.android.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

import cn.pritanor.android.listener.MyAudioStateListener;
import cn.pritanor.android.log.AppLogger;

public class AudioStateManager {

    private String mTag;

    private boolean showLog = true;

    /**
     * Tracks whether a duck has been reported, so lower and restore callbacks come in pairs.
     */
    private boolean mVolumeLowered = false;
    /**
     * Starts true, so the first focus gain after creation reports that focus should be
     * re-requested, as it would after a permanent loss.
     */
    private boolean mLostPermanent = true;
    private boolean isIncoming = false;

    private Context mContext;
    private AudioManager mAudioManager;
    private AudioBecomingNoisyReceiver mAudioBecomingNoisyReceiver;
    private MyAudioStateListener mAudioStateListener;
    private AudioFocusChangeListener mAudioFocusChangeListener;
    private AudioFocusRequestCompat mAudioFocusRequestCompat;

    /**
     * Read only when requestAudioFocus builds a request, so setFocusGain has no effect until the
     * next request.
     */
    private int mAudioFocusGainType = AudioManager.AUDIOFOCUS_GAIN;

    private int lastCallState = TelephonyManager.CALL_STATE_IDLE;

    public AudioStateManager(Context context, String tag) {
        mContext = context;
        mTag = tag;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mAudioFocusChangeListener = new AudioFocusChangeListener();
        mAudioBecomingNoisyReceiver = new AudioBecomingNoisyReceiver();
    }

    /**
     * Each dispatch method does nothing until registerListener supplies a listener.
     */
    private void dispatchAudioBecomingNoisy() {
        if (mAudioStateListener != null) {
            mAudioStateListener.onAudioBecomingNoisy();
        }
    }

    private void dispatchAudioFocusChanged(boolean isDoPause, boolean shouldRetriggerAudioFocus) {
        if (mAudioStateListener != null) {
            mAudioStateListener.onAudioFocusChanged(isDoPause, shouldRetriggerAudioFocus);
        }
    }

    private void dispatchVolumeChanging(boolean isLowerVolume) {
        if (mAudioStateListener != null) {
            mAudioStateListener.onVolumeChanging(isLowerVolume);
        }
    }

    public boolean abandonAudioFocus() {
        boolean isSuccess = false;
        // With no stored request there is nothing to abandon, so calling this before any
        // requestAudioFocus returns false.
        if (mAudioManager == null || mAudioFocusRequestCompat == null) {
            return isSuccess;
        }

        // Abandons the request object built by the last requestAudioFocus. A newer request
        // replaces it, so only the latest one is released.
        int result = AudioManagerCompat.abandonAudioFocusRequest(mAudioManager, mAudioFocusRequestCompat);
        isSuccess = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (showLog) {
            AppLogger.d("%s: abandonAudioFocus success = %s", mTag, isSuccess);
        }
        return isSuccess;
    }

    /** Hears the audio output becoming noisy (headphones unplugged) until unregisterNoisyReceiver. */
    public void registerNoisyReceiver() {
        mContext.registerReceiver(mAudioBecomingNoisyReceiver,
                new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    /** Does nothing when the receiver is not registered. */
    public void unregisterNoisyReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught and logged here.
        try {
            mContext.unregisterReceiver(mAudioBecomingNoisyReceiver);
        } catch (IllegalArgumentException e) {
            AppLogger.d("%s: noisy receiver was not registered", mTag);
        }
    }

    /**
     * Holds one listener: a second call replaces the first, and null silences all callbacks.
     */
    public void registerListener(MyAudioStateListener listener) {
        mAudioStateListener = listener;
    }

    public boolean requestAudioFocus() {
        boolean isSuccess = false;
        if (mAudioManager == null) {
            return isSuccess;
        }

        // Music stream, media usage and music content type describe the playback to the system
        // when it arbitrates focus.
        AudioAttributesCompat audioAttributes = new AudioAttributesCompat.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                .build();

        // Each call replaces the stored request, and that stored request is what abandonAudioFocus
        // later releases.
        mAudioFocusRequestCompat =
                new AudioFocusRequestCompat.Builder(mAudioFocusGainType)
                        .setAudioAttributes(audioAttributes)
                        .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
                        .build();

        int result = AudioManagerCompat.requestAudioFocus(mAudioManager, mAudioFocusRequestCompat);
        isSuccess = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (showLog) {
            AppLogger.d("%s: requestAudioFocus isSuccess = %s", mTag, isSuccess);
        }

        return isSuccess;
    }

    public void setFocusGain(boolean shouldAcquireFocus) {
        // true asks for transient focus, false for full focus.
        setFocusGain(shouldAcquireFocus ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN);
    }

    public void setFocusGain(int focusGain) {
        mAudioFocusGainType = focusGain;
    }

    /**
     * For unplugging headset/disconnecting bluetooth
     */
    private class AudioBecomingNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so the receiver ignores any other intent delivered to
            // it.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (showLog) {
                    AppLogger.d("%s: audio became noisy", mTag);
                }
                dispatchAudioBecomingNoisy();
            }
        }
    }

    private class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Regaining focus first undoes any duck, then tells the listener to resume and
                // passes whether the loss was permanent. Example: after AUDIOFOCUS_LOSS the flag
                // is true; after AUDIOFOCUS_LOSS_TRANSIENT it is false.
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (showLog) {
                        AppLogger.d("%s: onAudioFocusChange: focusChange = %s", mTag, "AUDIOFOCUS_GAIN");
                    }
                    if (mVolumeLowered) {
                        mVolumeLowered = false;
                        dispatchVolumeChanging(false);
                    }
                    dispatchAudioFocusChanged(false, mLostPermanent);
                    // Cleared so that a later gain, with no permanent loss in between, reports
                    // false.
                    mLostPermanent = false;
                    break;
                // Ducking only lowers the volume; it does not pause or change mLostPermanent.
                // Repeated duck events dispatch only once.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (showLog) {
                        AppLogger.d("%s: onAudioFocusChange: focusChange = %s", mTag, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    }
                    if (!mVolumeLowered) {
                        mVolumeLowered = true;
                        dispatchVolumeChanging(true);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (showLog) {
                        AppLogger.d("%s: onAudioFocusChange: focusChange = %s", mTag, "AUDIOFOCUS_LOSS_TRANSIENT");
                    }
                    // A transient loss pauses without asking for focus to be re-requested.
                    mLostPermanent = false;
                    dispatchAudioFocusChanged(true, false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (showLog) {
                        AppLogger.d("%s: onAudioFocusChange: focusChange = %s", mTag, "AUDIOFOCUS_LOSS");
                    }
                    // A permanent loss pauses with shouldRetriggerAudioFocus true and is
                    // remembered for the next gain.
                    mLostPermanent = true;
                    dispatchAudioFocusChanged(true, true);
                    break;
                // Other focus codes are only logged.
                default:
                    if (showLog) {
                        AppLogger.d("%s: onAudioFocusChange: focusChange = %s", mTag, focusChange);
                    }
                    break;
            }
        }
    }
}
