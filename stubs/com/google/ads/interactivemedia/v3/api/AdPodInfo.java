// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): AdPodInfo.
package com.google.ads.interactivemedia.v3.api;

/** Where an ad stands in its ad break; only passed through by the app. */
public interface AdPodInfo {
}
