// Stand-in for the AdMob AppLovin mediation adapter (not served by Maven Central): ApplovinAdapter.
package com.applovin.mediation;

/** The adapter class that keys AppLovin's network extras in an ad request; it serves no ads. */
public class ApplovinAdapter {
}
