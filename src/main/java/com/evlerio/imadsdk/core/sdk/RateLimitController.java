/*
 * Keeps, per zone, the time of its last recordRequest call; both methods synchronize on the
 * instance, so load threads can share the map.
 */
package com.evlerio.imadsdk.core.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Limits ad requests per zone: a zone is rate limited until minIntervalMs have passed since its
 * last recorded request.
 */
public class RateLimitController {

    private final long minIntervalMs;
    private final Map<String, Long> lastRequests = new HashMap<String, Long>();

    public RateLimitController(long minIntervalMs) {
        this.minIntervalMs = minIntervalMs;
    }

    public synchronized boolean isRateLimited(String zone) {
        Long last = lastRequests.get(zone);
        // A zone never recorded is not limited. With a 30000 ms interval, a request recorded at
        // t=1000 limits the zone until t=31000.
        return last != null && System.currentTimeMillis() - last < minIntervalMs;
    }

    public synchronized void recordRequest(String zone) {
        lastRequests.put(zone, System.currentTimeMillis());
    }
}
