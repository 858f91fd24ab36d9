// Stand-in for Google User Messaging Platform (UMP, not served by Maven Central): ConsentRequestParameters.
package com.google.android.ump;

/** Parameters of a consent update; the stand-in's answer does not depend on them. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        /**
         * Dropped here; UMP sends it with the request.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
