/*
 * Static wrappers that write debug-level entries to android.util.Log, with or without a throwable.
 */
package com.evlerio.imadsdk.internal.logging;

import android.util.Log;

/**
 * Log output of the SDK.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }
}
