/*
 * Carries the player's playing, loading and playWhenReady changes and its errors to listeners,
 * along with per-item events such as transitions, duration, end and pause position; only the first
 * five callbacks must be implemented.
 */
package cn.pritanor.android.player

import androidx.media3.exoplayer.ExoPlaybackException

/**
 * What PlaybackService's player listener reports. The item-level callbacks have empty defaults, so
 * a listener overrides only those it uses.
 */
interface PlaybackListener {
    fun onIsPlayingChanged(isPlaying: Boolean)

    /**
     * The first real playback of an item, after any preroll ad.
     */
    fun onLiveStreamStarted()

    fun onMediaItemIsLoadingChanged(isLoading: Boolean)

    fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int)

    fun onPlayerError(error: ExoPlaybackException)

    fun onMediaItemTransition(index: Int) {}

    /**
     * Content duration in milliseconds, 0 for a live item.
     */
    fun onDurationAvailable(duration: Long) {}

    fun onMediaItemEnded() {}

    fun onMediaItemPaused(position: Long) {}
}
