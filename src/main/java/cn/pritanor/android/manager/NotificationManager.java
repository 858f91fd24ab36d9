/*
 * Builds and posts the single media notification that keeps PlaybackService in the foreground,
 * always under ID 881903. Each state code first becomes a message written into the media session
 * metadata. The builder then reads title and text back from that session, so the session carries
 * the data between the two steps. buffering starts the foreground service once and sets isStarted;
 * updateNotification posts only while isStarted is set, and stop clears it and stops the service.
 * States 1, 3 and 100 also get media buttons and a MediaStyle layout.
 */
package cn.pritanor.android.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import cn.pritanor.android.R;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.receiver.AlarmSnoozeReceiver;
import cn.pritanor.android.service.PlaybackService;
import cn.pritanor.android.util.Utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class NotificationManager {

    /**
     * True from a buffering call until the next stop. It prevents a second foreground start and
     * any posting after the service has stopped.
     */
    private boolean isStarted;

    private PlaybackService mService;

    private MediaSessionManager mMediaSessionManager;

    /**
     * One-shot flag: the next notification built for state 1, 3 or 100 shows a snooze button, and
     * building it resets the flag.
     */
    private boolean showSnoozeButton;

    public NotificationManager(PlaybackService service, MediaSessionManager mediaSessionManager) {
        mService = service;

        mMediaSessionManager = mediaSessionManager;
    }

    private Notification buildNotification(Context context, int state) {
        // Must run before getBuilder, which takes the title and subtitle from the session
        // controller's metadata set here.
        initMediaSessionMetadata(state);

        NotificationCompat.Builder builder =
                getBuilder(context, mMediaSessionManager.getMediaSessionCompat(), state,
                        R.string.notification_channel_playing);

        // Counts the actions added so the compact view can list all of them by index.
        int pos = 0;

        // Only the states 1, 3 and 100 get media actions
        if (state == 1 || state == 3 || state == 100) {

            if (showSnoozeButton) {
                pos++;
                // Cleared at once, so the snooze action appears in one notification only; a later
                // update drops it unless setShowSnoozeButton is called again.
                showSnoozeButton = false;

                Intent alarmSnoozeReceiver = new Intent(context, AlarmSnoozeReceiver.class);
                alarmSnoozeReceiver.setAction("cn.pritanor.android.action.alarm.snooze");

                PendingIntent pendingIntentSnooze;

                // Android 12 (API 31) and later require a mutability flag on every PendingIntent;
                // older versions pass no flags.
                if (Build.VERSION.SDK_INT >= 31) {
                    pendingIntentSnooze = PendingIntent.getBroadcast(context, 0, alarmSnoozeReceiver,
                            PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntentSnooze = PendingIntent.getBroadcast(context, 0, alarmSnoozeReceiver, 0);
                }

                builder.addAction(new NotificationCompat.Action(R.drawable.ic_action_av_alarm_snooze,
                        context.getString(R.string.snooze), pendingIntentSnooze));
            }

            // State 1 shows pause and state 3 shows play, and both send the same PLAY_PAUSE
            // toggle; state 100 gets neither button.
            if (state == 1) {

                pos++;
                builder.addAction(new NotificationCompat.Action(R.drawable.ic_action_av_pause,
                        context.getString(R.string.audio_playing_pause),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PLAY_PAUSE)));
            } else if (state == 3) {
                pos++;
                builder.addAction(new NotificationCompat.Action(R.drawable.ic_action_av_play_arrow,
                        context.getString(R.string.audio_play_play),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_PLAY_PAUSE)));
            }

            // Stop is always added, so pos ends at 1, 2 or 3. Example: state 1 with snooze adds
            // snooze, pause and stop, giving pos 3 and compact positions {0, 1, 2}.
            pos++;
            builder.addAction(new NotificationCompat.Action(R.drawable.ic_action_av_stop,
                    context.getString(R.string.audio_playing_close),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)));

            builder.setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                    PlaybackStateCompat.ACTION_STOP));
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            boolean hideActionsInLockScreen = false;

            // On Huawei devices running Android 5.0 or 5.1 the MediaStyle is left out. The actions
            // stay, but the compact layout and session token are not set.
            if (Build.MANUFACTURER.toLowerCase().contains("huawei")
                    && (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)) {
                hideActionsInLockScreen = true;
            }

            if (!hideActionsInLockScreen) {

                // Positions 0 to pos-1 cover every action added, in the order they were added.
                int[] actionPositions = new int[pos];

                for (int i = 0; i < pos; i++) {
                    actionPositions[i] = i;
                }

                androidx.media.app.NotificationCompat.MediaStyle style =
                        new androidx.media.app.NotificationCompat.MediaStyle()
                                .setMediaSession(mMediaSessionManager.getMediaSessionCompat().getSessionToken())
                                .setShowActionsInCompactView(actionPositions)
                                .setShowCancelButton(true)
                                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                        PlaybackStateCompat.ACTION_STOP));

                builder.setStyle(style);
            }
        }

        Notification notification = builder.build();
        return notification;
    }

    private NotificationCompat.Builder getBuilder(Context context, MediaSessionCompat session, int state,
                                                  int titleRes) {
        // Tapping the notification brings MainActivity forward and clears any activities above it
        // in an existing task.
        Intent intent = new Intent(context, MainActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }

        // The metadata may be absent; title and text then fall back to empty strings.
        MediaMetadataCompat meta = session.getController().getMetadata();

        MediaDescriptionCompat desc = (meta != null) ? meta.getDescription() : null;

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        // The notification_channel_playing string serves as the channel ID. On Android 8 and
        // later, a channel with that ID must exist for the notification to show.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(titleRes));
        // Only state 5 is auto-cancelled when tapped.
        builder.setContentTitle((desc != null) ? desc.getTitle() : "")
                .setContentText((desc != null) ? desc.getSubtitle() : "")
                .setSmallIcon(R.drawable.ic_stat_image_music_video)
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                        PlaybackStateCompat.ACTION_STOP))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(state == 5);

        return builder;
    }

    /**
     * Maps state codes to text. -1 gives an empty string and 0 gives loading. 2 and 3 give a
     * prefix plus the current channel name, and 4, 5 and 100 give fixed strings. Any other code,
     * including 1, gives the playing prefix plus the channel name.
     */
    private String getNotificationTypeMessage(Context context, int notificationType) {
        String message;

        switch (notificationType) {
            case -1:
                message = "";
                break;
            case 0:
                message = context.getString(R.string.audio_now_loading);
                break;
            case 2:
                message = context.getString(R.string.audio_now_purgomalome)
                        + Utils.getChannelName(context, mService.getChannelKey());
                break;
            case 3:
                message = context.getString(R.string.audio_now_erros)
                        + Utils.getChannelName(context, mService.getChannelKey());
                break;
            case 4:
                message = context.getString(R.string.error_feedback);
                break;
            case 5:
                message = context.getString(R.string.error_download_channel_data);
                break;
            case 100:
                message = context.getString(R.string.snooze_notification_message);
                break;
            default:

                message = context.getString(R.string.audio_now_playing)
                        + Utils.getChannelName(context, mService.getChannelKey());

        }

        // An empty message comes only from state -1, the placeholder that buffering posts first.
        if (TextUtils.isEmpty(message)) {
            AppLogger.i("first buildNotification, state = NOTIFICATION_IDLE");
        } else {
            AppLogger.i("buildNotification: message = %s", message);
        }

        return message;
    }

    private void initMediaSessionMetadata(int state) {
        // Title and display title always hold the app's channels name. Artist and display subtitle
        // carry the state message, which getBuilder shows as the content text.
        String station = mService.getString(R.string.app_channels_name);

        String message = getNotificationTypeMessage(mService, state);

        MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder();

        metaData.putString(MediaMetadataCompat.METADATA_KEY_TITLE, station);
        metaData.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, message);
        metaData.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, station);
        metaData.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, message);

        mMediaSessionManager.getMediaSessionCompat().setMetadata(metaData.build());
    }

    public void buffering() {
        // isStarted is set before the attempt. A failed start is therefore not retried on later
        // calls, while updateNotification still tries to post.
        if (!isStarted) {
            isStarted = true;
            try {
                Intent intent = new Intent(mService.getApplicationContext(), PlaybackService.class);

                // Android requires startForeground soon after startForegroundService, so it is
                // called right away here with the empty state -1 notification.
                ContextCompat.startForegroundService(mService.getApplicationContext(), intent);

                mService.startForeground(881903, buildNotification(mService, -1));
            } catch (Exception e) {
                AppLogger.e(e, "failed to start foreground service");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Runs on every call and replaces the notification with the state 0 loading message.
        updateNotification(0);
    }

    public void release() {
        stop();
    }

    public void setShowSnoozeButton(boolean showSnoozeButton) {
        this.showSnoozeButton = showSnoozeButton;
    }

    public void stop() {
        stop(true);
    }

    public void stop(boolean closeNotification) {
        // Only a started manager stops the service, so repeated stop or release calls do nothing.
        if (isStarted) {
            isStarted = false;

            // With true, the notification is removed along with the foreground state; with false,
            // it stays posted.
            mService.stopForeground(closeNotification);
            mService.stopSelf();
        }
    }

    public void updateNotification(int state) {
        if (isStarted) {

            NotificationManagerCompat nm = NotificationManagerCompat.from(mService);

            // Uses the same ID as startForeground, so this replaces the foreground notification
            // instead of adding a second one.
            nm.notify(881903, buildNotification(mService, state));
        }
    }
}
