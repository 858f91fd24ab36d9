/*
 * Sends SDK log messages to Android's Log under one fixed tag, with three tiers of gating. info,
 * error and warning always print; debug and verbose print only when
 * LorveraSettingsManager.isRemoteDebug() is true; the category methods such as reloadDebug fall
 * back to a labelled Log.d when only LorveraManager.isDebug() is true. Overloads taking an object
 * pass the message through formatMessage, which may prepend a controller's identifier, and then
 * put the object's simple class name in square brackets in front.
 */
package com.lorvera.sdk.core.util;

import android.util.Log;

import com.lorvera.sdk.core.controller.LorveraController;
import com.lorvera.sdk.core.settings.LorveraSettingsManager;
import com.lorvera.sdk.manager.LorveraManager;

public class LorveraLog {

    /**
     * Every call in this class uses this one tag, so filtering the system log by it shows all of
     * this class's output.
     */
    private static final String TAG = "Lorvera-4.4.2-3";

    /**
     * The remote-debug flag is read on every call, so its current value decides whether the
     * message prints.
     */
    public static void debug(String log) {
        if (LorveraSettingsManager.isRemoteDebug()) {
            Log.d(TAG, log);
        }
    }

    public static void debug(String log, Exception e) {
        if (LorveraSettingsManager.isRemoteDebug()) {
            Log.d(TAG, log, e);
        }
    }

    /**
     * No gating: info and error messages always reach the system log.
     */
    public static void info(String log) {
        Log.i(TAG, log);
    }

    public static void error(String log) {
        Log.e(TAG, log);
    }

    public static void error(String log, Exception e) {
        Log.e(TAG, log, e);
    }

    /**
     * The message is formatted before the remote-debug check, so formatMessage runs even when
     * nothing is logged. LorveraObject must not be null, because its class name is read for the
     * prefix.
     */
    public static void debug(String log, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        if (LorveraSettingsManager.isRemoteDebug()) {
            Log.d(TAG, "[" + LorveraObject.getClass().getSimpleName() + "] " + log);
        }
    }

    public static void debug(String log, Exception e, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        if (LorveraSettingsManager.isRemoteDebug()) {
            Log.d(TAG, "[" + LorveraObject.getClass().getSimpleName() + "] " + log, e);
        }
    }

    /**
     * Example: for a LorveraController with identifier id1 and message "start", this prints
     * "[LorveraController] id1 start"; for a subclass, getSimpleName gives the subclass name
     * instead.
     */
    public static void info(String log, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        Log.i(TAG, "[" + LorveraObject.getClass().getSimpleName() + "] " + log);
    }

    public static void error(String log, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        Log.e(TAG, "[" + LorveraObject.getClass().getSimpleName() + "] " + log);
    }

    public static void error(String log, Exception e, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        Log.e(TAG, "[" + LorveraObject.getClass().getSimpleName() + "] " + log, e);
    }

    /**
     * Takes a Throwable rather than an Exception so Errors can be logged too; a call passing an
     * Exception resolves to the more specific Exception overload above.
     */
    public static void error(String log, Throwable t, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        Log.e(TAG, "[" + LorveraObject.getClass().getSimpleName() + "] " + log, t);
    }

    public static void warning(String log, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        Log.w(TAG, "[" + LorveraObject.getClass().getSimpleName() + "] " + log);
    }

    public static void warning(String log, Exception e, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        Log.w(TAG, "[" + LorveraObject.getClass().getSimpleName() + "] " + log, e);
    }

    /**
     * Same remote-debug gate as debug, but at verbose level.
     */
    public static void verbose(String log) {
        if (LorveraSettingsManager.isRemoteDebug()) {
            Log.v(TAG, log);
        }
    }

    public static void verbose(String log, Exception e) {
        if (LorveraSettingsManager.isRemoteDebug()) {
            Log.v(TAG, log, e);
        }
    }

    /**
     * With remote debug on, the message goes through debug with a short "[R]" prefix and a
     * class-name prefix. Otherwise it is printed with "[RELOAD]" only when LorveraManager.isDebug()
     * is true. The other category methods below follow the same pattern.
     */
    public static void reloadDebug(String log, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        if (LorveraSettingsManager.isRemoteDebug()) {
            debug("[R] " + log, LorveraObject);
        } else if (LorveraManager.isDebug()) {
            Log.d(TAG, "[RELOAD] " + log);
        }
    }

    public static void networkDebug(String log, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        if (LorveraSettingsManager.isRemoteDebug()) {
            debug("[N] " + log, LorveraObject);
        } else if (LorveraManager.isDebug()) {
            Log.d(TAG, "[NETWORK] " + log);
        }
    }

    /**
     * No object is taken, so neither formatMessage nor the class-name prefix applies, and the
     * remote branch uses the plain debug(String).
     */
    public static void dataDebug(String log) {
        if (LorveraSettingsManager.isRemoteDebug()) {
            debug("[D] " + log);
        } else if (LorveraManager.isDebug()) {
            Log.d(TAG, "[DATA] " + log);
        }
    }

    public static void videoDebug(String log, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        if (LorveraSettingsManager.isRemoteDebug()) {
            debug("[V] " + log, LorveraObject);
        } else if (LorveraManager.isDebug()) {
            Log.d(TAG, "[VIDEO] " + log);
        }
    }

    public static void mraidDebug(String log, Object LorveraObject) {
        log = formatMessage(log, LorveraObject);
        if (LorveraSettingsManager.isRemoteDebug()) {
            debug("[M] " + log, LorveraObject);
        } else if (LorveraManager.isDebug()) {
            Log.d(TAG, "[MRAID] " + log);
        }
    }

    /**
     * Only LorveraController objects get their identifier added in front. Any other object leaves
     * the message as it is.
     */
    private static String formatMessage(String log, Object LorveraObject) {
        // instanceof is false for null, so a null object leaves the message unchanged here.
        if (LorveraObject instanceof LorveraController) {
            log =  ((LorveraController) LorveraObject).getIdentifier() + " " + log;
        }
        return log;
    }
}
