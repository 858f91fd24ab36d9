/*
 * Holds the shared objects an ad load needs: the configuration passed in, one AdExecutor created
 * per instance, and a RateLimitController built from the given minimum interval. Callers reach
 * them through the getters, and nothing here starts a load itself.
 */
package com.evlerio.imadsdk.core.sdk;

import com.evlerio.imadsdk.core.task.AdExecutor;

/**
 * The SDK instance the ad formats load through: its configuration, the executor that runs ad
 * loads and the per-zone rate limit.
 */
public class IMAdSdk {

    private final SdkConfiguration configuration;
    private final AdExecutor adExecutor = new AdExecutor();
    private final RateLimitController rateLimitController;

    public IMAdSdk(SdkConfiguration configuration, long minRequestIntervalMs) {
        this.configuration = configuration;
        this.rateLimitController = new RateLimitController(minRequestIntervalMs);
    }

    public SdkConfiguration getConfiguration() {
        return configuration;
    }

    public AdExecutor getAdExecutor() {
        return adExecutor;
    }

    public RateLimitController getRateLimitController() {
        return rateLimitController;
    }
}
