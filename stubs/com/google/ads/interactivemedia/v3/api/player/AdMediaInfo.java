// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): AdMediaInfo.
package com.google.ads.interactivemedia.v3.api.player;

/** The media of one ad, by URL. */
public class AdMediaInfo {
    private final String url;

    public AdMediaInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "AdMediaInfo[url=" + url + "]";
    }
}
