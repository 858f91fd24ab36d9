package cn.pritanor.android.alarm

import android.media.AudioManager

/**
 * Saves and restores the media stream volume around an adjustment.
 */
class VolumeManager(private val audioManager: AudioManager) {
    // Whether the media stream volume was changed by adjustVolume().
    // When it's true, restoreVolume() sets the saved volume back.
    private var isVolumeAdjusted = false

    // The media stream volume before adjustVolume() changed it.
    private var originalVolume: Int = 0

    /** Gets the current volume of the media stream. */
    private fun getMediaCurrentVolume(): Int {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /** Sets the volume of the media stream */
    private fun setMediaVolume(volume: Int) {
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            volume,
            AudioManager.FLAG_PLAY_SOUND
        )
    }

    /** Sets the system media volume to [volume] and saves the previous one in [originalVolume]. */
    fun adjustVolume(volume: Int) {
        // On fixed-volume devices nothing is saved, so restoreVolume() will not restore either.
        if (isVolumeFixed()) {
            // Volume is fixed on this device.
            return
        }
        isVolumeAdjusted = true
        // Each call overwrites the saved volume, so a second call before restoreVolume() loses the
        // first original level.
        originalVolume = getMediaCurrentVolume()

        setMediaVolume(volume)
    }

    /** Gets the max volume of the media stream. */
    fun getMediaMaxVolume(): Int {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    /** Returns whether the device uses a fixed volume. */
    fun isVolumeFixed(): Boolean {
        return audioManager.isVolumeFixed()
    }

    /** Restores the media volume saved by [adjustVolume], if it was adjusted. */
    fun restoreVolume() {
        if (isVolumeFixed() || !isVolumeAdjusted) {
            // Volume is fixed, or it is not adjusted
            return
        }

        // Clearing the flag first makes a repeated restoreVolume() a no-op until the next
        // adjustVolume().
        isVolumeAdjusted = false
        setMediaVolume(originalVolume)
    }
}
