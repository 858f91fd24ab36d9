/*
 * Receives Firebase Cloud Messaging callbacks, keeps the latest registration token in one static
 * field and turns message data into deep-link URIs. The static checkPushToken asks Firebase for
 * the current token asynchronously; on success it stores the token and uploads it through
 * postDeviceToken, while onNewToken only stores it. onMessageReceived posts a notification only
 * while the app is in the foreground, attaching the URI from getDeepLink so a tap opens
 * DeepLinkActivity. The Bundle overload wraps the bundle in a RemoteMessage so both inputs go
 * through the same parsing.
 */
package cn.pritanor.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import cn.pritanor.android.R;
import cn.pritanor.android.action.Application;
import cn.pritanor.android.action.DeepLinkActivity;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.response.restful.DummyResponse;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.bean.DeviceTokenBean;

import com.blankj.utilcode.util.AppUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushMessageService extends FirebaseMessagingService {

    /**
     * Tag for the warning and error logs only; the debug lines here log without it.
     */
    private static final String LOG_PREFIX = "Google Messaging Service";

    /**
     * Static, so the token is shared between service instances and the static helpers; whichever
     * of the task listener or onNewToken runs last wins.
     */
    private static String pushToken;

    /**
     * Check Google push token
     */
    public static void checkPushToken() {
        // The try only catches exceptions thrown while starting the request; a failed token task
        // is reported to the listener instead.
        try {
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(task -> {
                        // On failure the previously stored token is kept and nothing is uploaded.
                        if (!task.isSuccessful()) {
                            AppLogger.w(LOG_PREFIX, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        pushToken = task.getResult();
                        AppLogger.d("pushToken = %s", pushToken);
                        // Uploading happens only on this path, never from onNewToken.
                        postDeviceToken(pushToken);
                    });
        } catch (Exception e) {
            AppLogger.e(e, "%s: checkPushToken Exception", LOG_PREFIX);
        }
    }

    /**
     * 获取Notification中的Intent Deep Link
     *
     * @param remoteMessage remoteMessage
     * @return Deep Link
     */
    public static String getDeepLink(RemoteMessage remoteMessage) {
        // Every unmatched case returns this empty string, never null, so callers test the result
        // with TextUtils.isEmpty.
        String deepLink = "";
        Map<String, String> data = remoteMessage.getData();
        if (null == data || data.size() <= 0) {
            return deepLink;
        }
        // action
        String action;
        if (data.containsKey("action")) {
            action = data.get("action");
        } else {
            return deepLink;
        }
        // Also catches an "action" key that is present but mapped to null.
        if (null == action || TextUtils.isEmpty(action)) {
            return deepLink;
        }
        // article detail
        if (action.equals("article_detail")) {
            // article id
            String articleId = "";
            if (data.containsKey("article_id")) {
                articleId = data.get("article_id");
            }
            // article column id
            String columnId = "";
            if (data.containsKey("article_column_id")) {
                columnId = data.get("article_column_id");
            }
            // Only the "article_detail" action is recognised, and without an article id no link is
            // built even for that action.
            if (!TextUtils.isEmpty(articleId)) {
                if (TextUtils.isEmpty(columnId)) {
                    // 无columnId
                    deepLink = String.format("hktoolbar://?action=%s&article_id=%s", action, articleId);
                } else {
                    // 有columnId
                    deepLink = String.format("hktoolbar://?action=%s&article_id=%s&article_column_id=%s", action, articleId, columnId);
                }
            }
        }
        // 获取Deep Link
        return deepLink;
    }

    /**
     * 上传DeviceToken给service
     */
    private static void postDeviceToken(String deviceToken) {
        // The request is queued asynchronously; the success callback ignores the response and
        // nothing here retries.
        DeviceTokenBean bean = new DeviceTokenBean(deviceToken);
        ApiUtils.getApiInterface().postDeviceToken(bean).enqueue(new BaseCallback<DummyResponse>() {
            @Override
            protected void onSuccess(DummyResponse data) {
            }
        });
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // An empty token is ignored so the stored one survives; the new token is stored but not
        // uploaded here.
        if (!TextUtils.isEmpty(token)) {
            AppLogger.d("onNewToken: push token = " + token);
            pushToken = token;
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        if (null == remoteMessage) {
            return;
        }
        // Messages without a notification part, such as data-only messages, show nothing.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (null == notification) {
            return;
        }
        // 如果APP在前台则显示消息
        if (AppUtils.isAppForeground()) {
            // When the app is in the background this method posts nothing.
            Context context = Application.getContext();
            // Url action path
            String path = PushMessageService.getDeepLink(remoteMessage);
            Intent intent = new Intent(context, DeepLinkActivity.class);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Without a link the tap still opens DeepLinkActivity, only with no data URI.
            if (!TextUtils.isEmpty(path)) {
                // 有Url
                intent.setData(Uri.parse(path));
            }
            // From Android 12 a PendingIntent must declare its mutability; older versions get no
            // extra flag.
            int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : 0;
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
            final Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            // The channel id comes from a string resource; from Android 8 the notification only
            // shows if a channel with that id exists.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.bottom_navigation_item_news))
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(largeIcon)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(pendingIntent);
            // Title
            final String title = notification.getTitle();
            if (!TextUtils.isEmpty(title)) {
                notificationBuilder.setContentTitle(title);
            }
            // Content
            final String content = notification.getBody();
            if (!TextUtils.isEmpty(content)) {
                notificationBuilder.setContentText(content);
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                // The fixed id 0 makes each new message replace the one shown before.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }

    /**
     * 获取Notification中的Intent Deep Link
     *
     * @param data data
     * @return Deep Link
     */
    public static String getDeepLink(Bundle data) {
        // The bundle becomes the message's data, so the same keys ("action", "article_id",
        // "article_column_id") are read from it.
        return getDeepLink(new RemoteMessage(data));
    }
}
