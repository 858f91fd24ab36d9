/*
 * Plugs into Firebase messaging, though its receive callback is empty. Around it sit helpers for
 * handling messages. A static reader pulls the text out of a message Bundle, and a static check
 * tells whether a process named after the package is in the foreground. One instance helper posts
 * an auto-cancelling notification with sound that reopens MainActivity. Another hands the sender
 * and data Bundle to in-process receivers through LocalBroadcastManager, under the public action
 * and extra names.
 */
package cn.pritanor.android.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.action.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

public class PushListenerService extends FirebaseMessagingService {
    private static final String LOG_TAG = "PushListenerService";

    /**
     * Receivers register for this action with LocalBroadcastManager and read the two extras below
     * by these keys.
     */
    public static final String ACTION_SNS_NOTIFICATION = "sns-notification";
    public static final String INTENT_SNS_NOTIFICATION_FROM = "from";
    public static final String INTENT_SNS_NOTIFICATION_DATA = "data";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * The "default" key wins whenever it is present, even if its value is null. Otherwise
     * "message" is used, and Bundle.getString returns "" when that key is missing or null.
     */
    public static String getMessage(Bundle bundle) {
        return bundle.containsKey("default")
                ? bundle.getString("default") : bundle.getString("message", "");
    }

    private static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = (am != null)
                ? am.getRunningAppProcesses() : null;
        // A missing ActivityManager or process list is treated as not in the foreground.
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process whose name equals the package name counts, so a separately named
            // process of the app never makes this true.
            if (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == process.importance
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    private void displayNotification(String message) {
        final Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is reused and the activities
        // above it are closed, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The request code is the current millisecond time truncated to int, so notifications
        // posted at different moments usually get separate PendingIntents.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (int) System.currentTimeMillis() /* Request code */,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder
                = new NotificationCompat.Builder(this, getBaseContext().getString(R.string.CHANNEL_ID_FCM))    // channel id for Android O
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.my_app_name))
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND) // force sound
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id 0 means each new notification replaces the one still shown.
            notificationManager.notify(0 /* ID of notification */,
                    notificationBuilder.build());
        }
    }

    private void broadcast(String from, Bundle data) {
        final Intent intent = new Intent(PushListenerService.ACTION_SNS_NOTIFICATION);
        intent.putExtra(PushListenerService.INTENT_SNS_NOTIFICATION_FROM, from);
        intent.putExtra(PushListenerService.INTENT_SNS_NOTIFICATION_DATA, data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
