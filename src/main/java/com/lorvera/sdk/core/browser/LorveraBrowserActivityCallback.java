/*
 * Lets the in-app browser report its life cycle to the controller that opened it.
 */
package com.lorvera.sdk.core.browser;

/**
 * Told by the in-app browser when it has opened, when it is about to close and when it has closed.
 */
public interface LorveraBrowserActivityCallback {
    void browserDidShow();

    void browserWillClose();

    void browserDidClose();
}
