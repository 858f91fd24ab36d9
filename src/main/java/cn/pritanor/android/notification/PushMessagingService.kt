/*
 * Receives Firebase messages and token refreshes and forwards both to the injected
 * PushMessagingManager. A message that carries a notification payload becomes a local
 * notification, and its click target is a deep link built from the message data. Data-only
 * messages are only logged.
 */
package cn.pritanor.android.notification

import cn.pritanor.android.domain.usecase.BuildDeepLinkFromNotificationUseCase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

/**
 * 当应用在前台时，服务可接收通知消息;
 * 当应用在后台时，系统托盘接收通知消息。
 */
@AndroidEntryPoint
class PushMessagingService : Hilt_PushMessagingService() {

    @Inject
    lateinit var buildDeepLinkFromNotificationUseCase: BuildDeepLinkFromNotificationUseCase

    @Inject
    lateinit var pushMessagingManager: PushMessagingManager

    /**
     * 来自firebase消息的回调
     *
     * @param remoteMessage Object表示接收到的消息.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        
        Timber.d("From: ${remoteMessage.from}")

        
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: ${remoteMessage.data}")
        }

        
        // Without a notification payload nothing is posted, even when the data map is non-empty.
        remoteMessage.notification?.let { notification: RemoteMessage.Notification ->
            Timber.d("Message Notification Body: ${notification.body}")

            
            val data = remoteMessage.data
            val deepLink = buildDeepLinkFromNotificationUseCase(data)

            
            pushMessagingManager.postNotification(notification.title, notification.body, deepLink)
        }
    }

    /**
     * 新令牌生成的回调
     *
     * @param token   新生成的设备token
     */
    override fun onNewToken(token: String) {
        // The token arrives ready from Firebase, so it is stored and uploaded without calling
        // fetchPushToken.
        pushMessagingManager.postDeviceToken(token)
    }

    companion object
}
