/*
 * The shadow keeps an anchor, a frame and the uptime at which the head stood on it, and works the
 * head out from that anchor on every read. play, pause, stop and flush move the anchor. A read
 * that finds the head at or past the written count re-anchors there, so after an underrun the head
 * resumes from the written end instead of jumping ahead.
 */
package cn.pritanor.android.action

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/*
 * Stand-in for the device's audio output (a shadow named in robolectric.properties). Robolectric's
 * AudioTrack counts every frame as played the moment it is written, so a player runs through all it
 * has buffered at once and waits for the download again and again: a live stream flips between
 * playing and buffering. Here, as on a device, the playback head moves at the track's sample rate on
 * the clock while the track plays, stops on pause or stop, never passes what was written (an
 * underrun holds it until more comes) and goes back to 0 on flush.
 */
@Implements(AudioTrack::class)
class AudioTrackInTime : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack

    private var playing = false
    private var fromFrame = 0L
    private var fromMs = 0L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        // The parent shadow's head counts every frame written, so here it serves as the written
        // total.
        val written = super.getPlaybackHeadPosition().toLong()
        val now = SystemClock.uptimeMillis()
        // Frames advance by elapsed ms × sampleRate / 1000: at 44,100 Hz, 250 ms from frame 1,000
        // gives 1,000 + 11,025 = 12,025.
        val played = if (playing) fromFrame + (now - fromMs) * track.sampleRate / 1000 else fromFrame
        // Caught up with what was written: re-anchor at the written end and at now, so time spent
        // starved is not counted once more data comes.
        if (played >= written) {
            fromFrame = written
            fromMs = now
        }
        return minOf(played, written).toInt()
    }

    @Implementation
    override fun play() {
        super.play()
        // Re-anchors at the current head, capped by the written count, and at now, after the real
        // play has run.
        fromFrame = getPlaybackHeadPosition().toLong()
        fromMs = SystemClock.uptimeMillis()
        playing = true
    }

    @Implementation
    fun pause() {
        // Freezes the head before the real pause. Real's @Direct methods run AudioTrack's own code
        // instead of coming back into this shadow.
        hold()
        reflector(Real::class.java, track).pause()
    }

    @Implementation
    fun stop() {
        hold()
        reflector(Real::class.java, track).stop()
    }

    @Implementation
    override fun flush() {
        super.flush()
        fromFrame = 0
    }

    private fun hold() {
        fromFrame = getPlaybackHeadPosition().toLong()
        playing = false
    }

    @ForType(AudioTrack::class)
    private interface Real {
        @Direct
        fun pause()

        @Direct
        fun stop()
    }
}
