// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): ImaSdkSettings.
package com.google.ads.interactivemedia.v3.api;

/** SDK settings; the app keeps the defaults. */
public class ImaSdkSettings {
    ImaSdkSettings() {
    }
}
