/*
 * Bridges a media3 Player to the IMA SDK's VideoAdPlayer interface. IMA drives playback through
 * loadAd, playAd, pauseAd, stopAd and release, and an inner Player.Listener turns the player's
 * state changes back into IMA callbacks for every registered callback. loadAd must run before any
 * player event, because each callback passes loadedAdMediaInfo. The flags isLoaded and isFirstPlay
 * are shared between loadAd and the listener, so onLoaded and onPlay are reported once per loaded
 * ad. While the player is playing, a main-looper Handler reports progress every 250 ms.
 */
package cn.pritanor.android.player

import android.os.Handler
import android.os.Looper

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * Adapts an ExoPlayer instance for use with the IMA SDK.
 */
class VideoAdPlayerAdapter(private val player: Player) : VideoAdPlayer {
    /**
     * Every event goes to each callback in the order they were added. A callback added twice gets
     * each event twice, and removeCallback drops only one copy.
     */
    private val videoAdPlayerCallbacks: MutableList<VideoAdPlayer.VideoAdPlayerCallback> = mutableListOf()
    private var isFirstPlay = true

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The runnable posts itself again after each run, so a single post starts a loop that only
     * removeCallbacks ends.
     */
    private val adTrackingRunnable: Runnable = object : Runnable {
        override fun run() {
            videoAdPlayerCallbacks.forEach { callback ->
                callback.onAdProgress(loadedAdMediaInfo, adProgress)
            }
            handler.postDelayed(this, AD_UPDATE_INTERVAL_MS.toLong())
        }
    }

    private fun startAdTracking() {
        // Clearing any pending post first keeps a single loop running; without it, repeated starts
        // would stack loops and raise the update rate.
        stopAdTracking()
        handler.post(adTrackingRunnable)
    }

    private fun stopAdTracking() {
        handler.removeCallbacks(adTrackingRunnable)
    }

    private var isLoaded = false

    init {
        // Set up listener for player events
        player.addListener(PlayerListener())
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        videoAdPlayerCallbacks.add(callback)
    }

    /**
     * An unknown or empty duration reports not-ready. Otherwise, for example, position 5000 ms of
     * 30000 ms gives VideoProgressUpdate(5000, 30000).
     */
    override fun getAdProgress(): VideoProgressUpdate {
        val duration = player.duration
        return if (duration <= 0) {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            VideoProgressUpdate(player.currentPosition, duration)
        }
    }

    override fun getVolume(): Int {
        // Scales the 0 to 1 float to 0 to 100 and truncates, so 0.5 gives 50 and 0.337 gives 33.
        return (player.volume * 100).toInt()
    }

    private lateinit var loadedAdMediaInfo: AdMediaInfo

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        this.loadedAdMediaInfo = adMediaInfo
        // Resetting both flags lets the next READY state report onLoaded and the next play request
        // report onPlay instead of onResume.
        isLoaded = false
        isFirstPlay = true
        player.run {
            setMediaItem(MediaItem.fromUri(adMediaInfo.url))
            prepare()
        }
    }

    fun notifyImaOnContentCompleted() {
        videoAdPlayerCallbacks.forEach { callback ->
            callback.onContentComplete()
        }
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        player.pause()
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        player.play()
    }

    override fun release() {
        stopAdTracking()
        player.release()
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        videoAdPlayerCallbacks.remove(videoAdPlayerCallback)
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        player.stop()
    }

    private inner class PlayerListener : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying)
                startAdTracking()
            else
                stopAdTracking()
        }

        /**
         * The first play request after a load becomes onPlay, later ones become onResume, and any
         * clearing of playWhenReady becomes onPause.
         */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady) {
                if (isFirstPlay) {
                    isFirstPlay = false
                    videoAdPlayerCallbacks.forEach { callback ->
                        callback.onPlay(loadedAdMediaInfo)
                    }
                } else {
                    videoAdPlayerCallbacks.forEach { callback ->
                        callback.onResume(loadedAdMediaInfo)
                    }
                }
            } else {
                videoAdPlayerCallbacks.forEach { callback ->
                    callback.onPause(loadedAdMediaInfo)
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    // Later READY states, such as those after buffering, send no further onLoaded.
                    if (!isLoaded) {
                        isLoaded = true
                        videoAdPlayerCallbacks.forEach { callback ->
                            callback.onLoaded(loadedAdMediaInfo)
                        }
                    }
                }
                Player.STATE_BUFFERING -> {
                    videoAdPlayerCallbacks.forEach { callback ->
                        callback.onBuffering(loadedAdMediaInfo)
                    }
                }
                Player.STATE_ENDED -> {
                    videoAdPlayerCallbacks.forEach { callback ->
                        callback.onEnded(loadedAdMediaInfo)
                    }
                    // Reset so that replaying the same media reports onLoaded and onPlay again.
                    isLoaded = false
                    isFirstPlay = true
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            videoAdPlayerCallbacks.forEach { callback ->
                callback.onError(loadedAdMediaInfo)
            }
        }

        override fun onVolumeChanged(volume: Float) {
            videoAdPlayerCallbacks.forEach { callback ->
                callback.onVolumeChanged(loadedAdMediaInfo, (volume * 100).toInt())
            }
        }
    }

    companion object {
        private const val AD_UPDATE_INTERVAL_MS = 250
    }
}
