// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): ContentProgressProvider.
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
