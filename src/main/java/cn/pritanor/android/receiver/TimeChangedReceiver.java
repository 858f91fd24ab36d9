/*
 * Writes one info log line, tagged with the receiver's name, whenever a broadcast reaches it; the
 * intent's contents are ignored.
 */
package cn.pritanor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.pritanor.android.log.AppLogger;

public class TimeChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.i("%s: device time was changed", "TimeChangedReceiver");
    }
}
