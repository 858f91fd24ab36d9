/*
 * Filters the broadcast by its action and then delegates entirely to the PlaybackManager
 * singleton; no state is kept here.
 */
package cn.pritanor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.service.PlaybackManager;

/**
 * The snooze button of the alarm's media notification (NotificationManager): the playback pauses
 * and starts again once the snooze period is over.
 */
public class AlarmSnoozeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the literal ignores other actions, and a null action, without throwing.
        if ("cn.pritanor.android.action.alarm.snooze".equals(intent.getAction())) {
            AppLogger.i("AlarmSnoozeReceiver: snooze");
            PlaybackManager.getInstance().snooze();
        }
    }
}
