/*
 * Stand-in for androidx.media3:media3-exoplayer-hls (HlsMediaSource), which Maven Central does not
 * serve. The live items are HLS (BuildMediaItemUseCase sets MimeTypes.APPLICATION_M3U8), and
 * media3's DefaultMediaSourceFactory loads HlsMediaSource.Factory by name for them, through its
 * constructor taking the DataSource.Factory. This Factory reads the stream URL as progressive
 * media instead of a playlist; the stand-in stream server (stubs/cn/pritanor/android/standin)
 * answers it with PCM WAV.
 */
package androidx.media3.exoplayer.hls;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class HlsMediaSource {
    private HlsMediaSource() {
    }

    public static final class Factory implements MediaSource.Factory {
        private final ProgressiveMediaSource.Factory progressive;

        public Factory(DataSource.Factory dataSourceFactory) {
            progressive = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
            progressive.setDrmSessionManagerProvider(drmSessionManagerProvider);
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            progressive.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[] {C.CONTENT_TYPE_HLS};
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            // Hands the item to a ProgressiveMediaSource, so the URL is read as one media file.
            // The library's HlsMediaSource.Factory instead loads it as an HLS playlist and its
            // segments.
            return progressive.createMediaSource(mediaItem);
        }
    }
}
