/*
 * Static entry point for custom analytics events. Each captureEvent overload drops a call whose
 * event or parameters are null, logs it, and passes a JSON string to LorveraManager.uploadData.
 * The HMDataSet overload also sends the milliseconds elapsed since that set was created. sessionId
 * is shared static state: it is null until startNewSession first runs, and it is replaced on every
 * later call.
 */
package com.lorvera.sdk.datacollection;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.manager.LorveraManager;

import java.util.Map;

public class HMDataCollection
{
    private static String sessionId;

    public static String getSessionId()
    {
        return sessionId;
    }

    public static void startNewSession()
    {
        // A fresh token on each call, so events captured afterwards fall under the new session.
        sessionId = LorveraUtil.getUniqueToken();
    }

    public static void captureEvent(Context context, @NonNull String event, @NonNull String userParams)
    {
        // The annotations do not stop a null at runtime, so this check logs the problem and skips
        // the upload.
        if (event == null || userParams == null)
        {
            LorveraLog.error("event or param is null. This event will not be fired");
            return;
        }

        LorveraLog.dataDebug("Capture Event: " + event + " - " + userParams);
        // The string is forwarded unchanged and is not checked to be JSON.
        LorveraManager.uploadData(context, event, userParams);
    }

    public static void captureEvent(Context context, @NonNull String event, @NonNull Map<String, Object> userParams)
    {
        if (event == null || userParams == null)
        {
            LorveraLog.error("event or param is null. This event will not be fired");
            return;
        }

        LorveraLog.dataDebug("Capture Event: " + event + " - " + userParams);
        // Gson serializes the map, for example a map holding level mapped to 3 becomes
        // {"level":3}.
        LorveraManager.uploadData(context, event, new Gson().toJson(userParams));
    }

    public static void captureEvent(Context context, @NonNull String event, @NonNull HMDataSet userParams)
    {
        if (event == null || userParams == null)
        {
            LorveraLog.error("event or param is null. This event will not be fired");
            return;
        }

        // Wall-clock difference since the HMDataSet was constructed, for example created at 1000
        // ms and sent at 4500 ms gives a duration of 3500.
        long duration = System.currentTimeMillis() - userParams.getStartTime();

        LorveraLog.dataDebug("Capture Event: " + event + " - " + userParams + " / duration: " + duration);
        LorveraManager.uploadData(context, event, new Gson().toJson(userParams.getData()), duration);
    }


}
