/*
 * Creates the app's default notification channel at construction, records and uploads the device
 * push token, and shows incoming messages as notifications that open DeepLinkActivity. The
 * constructor runs createNotificationChannel before any notification can be posted to that
 * channel. postDeviceToken stores the token through setPushToken and then sends it to the
 * repository on ioScope. Subclasses supply fetchPushToken, which this class leaves to them.
 */
package cn.pritanor.android.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import cn.pritanor.android.R
import cn.pritanor.android.action.DeepLinkActivity
import cn.pritanor.android.data.repository.AppTokenRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

abstract class BasePushMessagingManager(
    private val context: Context,
    private val ioScope: CoroutineScope,
    
    
    private val notificationManager: NotificationManager,
    private val appTokenRepository: AppTokenRepository
) : PushMessagingManager {

    /**
     * Holds the last token passed to postDeviceToken; it starts empty and is written only through
     * setPushToken.
     */
    private var pushToken: String = ""

    init {
        createNotificationChannel()
    }
    fun createNotificationChannel() {
        
        
        // Notification channels exist only from API 26 (O); older versions post without a channel,
        // so the method returns early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            
            return
        }

        
        val channelId: String = context.getString(R.string.default_notification_channel_id)
        val channelName: String = context.getString(R.string.default_notification_channel_name)
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )

        
        notificationManager.createNotificationChannel(channel)
    }

    override fun postDeviceToken(deviceToken: String) {
        setPushToken(deviceToken)

        
        // The upload runs asynchronously in ioScope, so the token is stored and logged before the
        // repository call starts or finishes.
        ioScope.launch {
            appTokenRepository.postDeviceToken(deviceToken)
        }
    }

    override fun postNotification(title: String?, body: String?, deepLink: String?) {
        
        val channelId: String = context.getString(R.string.default_notification_channel_id)

        
        val intent = Intent(context, DeepLinkActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        intent.action = Intent.ACTION_VIEW

        // A null or empty deepLink leaves the intent without data, so a click opens
        // DeepLinkActivity with no URI.
        val uri = when {
            deepLink.isNullOrEmpty() -> null
            else -> Uri.parse(deepLink)
        }
        intent.data = uri

        
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        
        // Every notification uses id 0, so a new message replaces the one still shown instead of
        // stacking beside it.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * Set pushToken to this object.
     *
     * @param value the push token to be set as new value
     */
    protected open fun setPushToken(value: String) {
        pushToken = value
        Timber.d("pushToken = $value")
    }
}
