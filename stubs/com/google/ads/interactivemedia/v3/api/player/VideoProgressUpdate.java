// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): VideoProgressUpdate.
package com.google.ads.interactivemedia.v3.api.player;

/** A playback position and duration in milliseconds. */
public class VideoProgressUpdate {
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1L, -1L);

    private final long currentTimeMs;
    private final long durationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }

    @Override
    public String toString() {
        return "VideoProgressUpdate[" + currentTimeMs + "/" + durationMs + "ms]";
    }
}
