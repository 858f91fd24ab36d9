/*
 * Keeps transient audio focus in step with a Media3 player and reacts to focus changes by ducking,
 * pausing or resuming playback. setPlayer attaches a listener that requests focus when playback
 * becomes ready or the user starts it. That listener abandons focus when the user pauses or
 * playback ends or goes idle. A single request with media and music attributes is reused for both
 * requesting and abandoning. Focus callbacks do nothing until setPlayer has been called.
 */
package cn.pritanor.android.manager

import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media3.common.Player
import timber.log.Timber

class AudioFocusManager(
    private val audioManager: AudioManager
) {
    companion object {
    }
    private inner class PlayerListener : Player.Listener {
        override fun onPlayWhenReadyChanged(
            playWhenReady: Boolean,
            reason: @Player.PlayWhenReadyChangeReason Int
        ) {
            // Only changes with reason USER_REQUEST are handled; play-when-ready changes for any
            // other reason are ignored.
            if (reason != Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
                return
            }

            if (playWhenReady) {
                requestAudioFocus()
            } else {
                abandonAudioFocus()
            }
        }

        override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
            if (playbackState == Player.STATE_BUFFERING) {
                return
            }

            if (playbackState == Player.STATE_READY) {
                requestAudioFocus()
            } else if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
                abandonAudioFocus()
            }
        }
    }
    private inner class OnAudioFocusChangeListener : AudioManager.OnAudioFocusChangeListener {
        /**
         * Set when ducking lowers the volume, so that only a later gain restores full volume. A
         * gain after a plain pause leaves the volume alone.
         */
        private var hasLoweredVolume: Boolean = false

        override fun onAudioFocusChange(focusChange: Int) {
            Timber.d("AudioFocusManager onAudioFocusChange, focusChange = $focusChange")

            if (player == null) {
                Timber.w("player is null, please call setPlayer() first!")
                return
            }

            // Ducking halves the volume, from 1.0 to 0.5. A later gain calls play() in every case,
            // including after a transient pause.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // 临时失去焦点，降低音量
                player?.let {
                    it.volume = 0.5f // 设置音量为 0.5
                }
                hasLoweredVolume = true
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // 临时失去焦点，暂停播放
                player?.pause()
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // 重新获得焦点，恢复播放
                player?.play()
                if (hasLoweredVolume) {
                    player?.volume = 1f // 设置音量为 1
                    hasLoweredVolume = false
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // 永久失去焦点
                player?.pause()
                // Permanent loss also abandons the shared request, so focus comes back only
                // through a later requestAudioFocus call.
                abandonAudioFocus()
            }
        }
    }

    private var player: Player? = null
    private val playerListener = PlayerListener()

    private val audioAttributes = AudioAttributesCompat.Builder()
        .setUsage(AudioAttributesCompat.USAGE_MEDIA)
        .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
        .build()

    private val audioFocusRequest = AudioFocusRequestCompat
        .Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT)
        .setAudioAttributes(audioAttributes)
        .setOnAudioFocusChangeListener(OnAudioFocusChangeListener())
        .build()

    fun requestAudioFocus(): Boolean {
        val result = AudioManagerCompat.requestAudioFocus(
            audioManager,
            audioFocusRequest)

        // Returns true only for AUDIOFOCUS_REQUEST_GRANTED; any other result gives false.
        val success = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

        return success
    }

    fun abandonAudioFocus(): Boolean {
        val result = AudioManagerCompat.abandonAudioFocusRequest(
            audioManager,
            audioFocusRequest)

        val success = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

        return success
    }

    fun setPlayer(player: Player) {
        this.player = player
        player.addListener(playerListener)
    }

    /**
     * Abandons focus, detaches the listener and clears the player. setPlayer must be called again
     * before focus changes affect playback.
     */
    fun release() {
        abandonAudioFocus()
        player?.removeListener(playerListener)
        player = null
    }
}
