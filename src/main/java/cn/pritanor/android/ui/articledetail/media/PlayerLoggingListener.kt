/*
 * Logs player events to Timber, all under the tag given at construction, once the listener is
 * attached to a Player. Each callback turns the integer constant it receives into its constant
 * name. Any value not listed is logged as its raw number, so unknown values are never dropped.
 * State, readiness and suppression changes log at info level and errors at error level. The
 * listener keeps no state of its own besides the tag, so calls can arrive in any order.
 */
package cn.pritanor.android.ui.articledetail.media

import androidx.annotation.OptIn
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlaybackException
import timber.log.Timber

/**
 * Each log call passes logTag to Timber.tag, so giving each player its own listener tag keeps
 * their logs apart.
 */
class PlayerLoggingListener(private val logTag: String) : Player.Listener {
    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int,
    ) {
        // For example, an unlisted reason of 99 logs as "reason = 99" rather than a name.
        val reasonString =
            when (reason) {
                Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST ->
                    "PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST"
                Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS ->
                    "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS"
                Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY ->
                    "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY"
                Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE ->
                    "PLAY_WHEN_READY_CHANGE_REASON_REMOTE"
                Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> {
                    "PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM"
                }
                Player.PLAY_WHEN_READY_CHANGE_REASON_SUPPRESSED_TOO_LONG -> {
                    "PLAY_WHEN_READY_CHANGE_REASON_SUPPRESSED_TOO_LONG"
                }
                else -> reason.toString()
            }

        Timber.tag(logTag).i("onPlayWhenReadyChanged, playWhenReady = $playWhenReady, reason = $reasonString")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Same fallback as above: an unlisted state is logged as its number.
        val stateString =
            when (playbackState) {
                Player.STATE_BUFFERING -> "STATE_BUFFERING"
                Player.STATE_ENDED -> "STATE_ENDED"
                Player.STATE_IDLE -> "STATE_IDLE"
                Player.STATE_READY -> "STATE_READY"
                else -> playbackState.toString()
            }

        Timber.tag(logTag).i("onPlaybackStateChanged, playbackState = $stateString")
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        val reason =
            when (playbackSuppressionReason) {
                Player.PLAYBACK_SUPPRESSION_REASON_NONE -> "PLAYBACK_SUPPRESSION_REASON_NONE"
                Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS -> {
                    "PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS"
                }
                Player.PLAYBACK_SUPPRESSION_REASON_UNSUITABLE_AUDIO_OUTPUT -> {
                    "PLAYBACK_SUPPRESSION_REASON_UNSUITABLE_AUDIO_OUTPUT"
                }
                else -> playbackSuppressionReason.toString()
            }

        Timber.tag(logTag).i("onPlaybackSuppressionReasonChanged, playbackSuppressionReason = $reason")
    }

    /**
     * The opt-in is needed because the typed ExoPlaybackException accessors used below are marked
     * unstable in Media3.
     */
    @OptIn(UnstableApi::class)
    override fun onPlayerError(error: PlaybackException) {
        val errorCode = error.errorCode
        val errorCodeName = error.errorCodeName

        // Every branch below, including else, assigns cause, so the empty start value is never
        // logged.
        var cause = ""
        // A plain PlaybackException makes this cast null, so the when below falls to the else
        // branch for it.
        val exoPlaybackException = error as? ExoPlaybackException
        when (exoPlaybackException?.type) {
            ExoPlaybackException.TYPE_SOURCE -> {
                // Each typed accessor is read only inside the branch whose type matches it,
                // because these accessors are only valid for their own type.
                cause = "TYPE_SOURCE, ${(error as ExoPlaybackException).sourceException.message}"
            }
            ExoPlaybackException.TYPE_RENDERER -> {
                cause = "TYPE_RENDERER, ${(error as ExoPlaybackException).rendererException.message}"
            }
            ExoPlaybackException.TYPE_REMOTE -> {
                // Remote errors carry no wrapped exception here, so the message of the error
                // itself is used.
                cause = "TYPE_REMOTE, ${error.message}"
            }
            ExoPlaybackException.TYPE_UNEXPECTED -> {
                cause = "TYPE_UNEXPECTED, ${(error as ExoPlaybackException).unexpectedException.message}"
            }
            else -> {
                cause = "UNKNOWN_TYPE, ${error.message}"
            }
        }

        // If the wrapped exception has no message, the string template prints "null" after the
        // type name.
        Timber.tag(logTag).e("onPlayerError, error = $errorCodeName ($errorCode), $cause")
    }
}
