/*
 * A checked exception with a fixed message and no cause, so callers must catch or declare it.
 */
package com.evlerio.imadsdk.internal.exception;

/**
 * The zone was asked for an ad again before its rate limit allowed it.
 */
public class RateLimitException extends Exception {

    public RateLimitException() {
        super("Too many ad requests for this zone");
    }
}
