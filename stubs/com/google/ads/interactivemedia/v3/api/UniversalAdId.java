// Stand-in for the Google IMA SDK (interactivemedia, not served by Maven Central): UniversalAdId.
package com.google.ads.interactivemedia.v3.api;

public class UniversalAdId {
    private final String registry;
    private final String value;

    public UniversalAdId(String registry, String value) {
        this.registry = registry;
        this.value = value;
    }

    @Override
    public String toString() {
        return registry + ":" + value;
    }
}
