// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): Ad.
package com.google.ads.interactivemedia.v3.api;

/** The ad being shown: the stand-in's placeholder ad. */
public class Ad {
    private final UniversalAdId[] universalAdIds;

    public Ad(UniversalAdId... universalAdIds) {
        this.universalAdIds = universalAdIds;
    }

    public UniversalAdId[] getUniversalAdIds() {
        return universalAdIds;
    }
}
