// Stand-in for Google Analytics v4 (play-services-analytics, not served by Maven Central): HitBuilders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of the hits a Tracker sends, as maps of hit parameters. */
public final class HitBuilders {
    private HitBuilders() {
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            // Keys here are plain names, whereas Analytics v4 builders use parameter keys such as
            // &t and &ec.
            hit.put("hitType", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("hitType", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
