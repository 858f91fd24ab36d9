/*
 * Static wrappers over android.util.Log: log writes at debug level and error at error level, each
 * with the throwable's stack trace.
 */
package com.evlerio.imadsdk.common.util;

import android.util.Log;

/**
 * Log output of the SDK.
 */
public class Logger {

    public static void log(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
