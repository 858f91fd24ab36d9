// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): AdsRenderingSettings.
package com.google.ads.interactivemedia.v3.api;

/** Rendering settings; the app keeps the defaults. */
public class AdsRenderingSettings {
    AdsRenderingSettings() {
    }
}
