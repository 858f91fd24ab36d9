/*
 * Asks Firebase Cloud Messaging for the current registration token asynchronously. When the task
 * succeeds, it passes the token to the inherited postDeviceToken, which stores it and uploads it.
 */
package cn.pritanor.android.notification

import android.app.NotificationManager
import android.content.Context

import cn.pritanor.android.data.repository.AppTokenRepository

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

class DefaultPushMessagingManager(
    context: Context,
    ioScope: CoroutineScope,
    notificationManager: NotificationManager,
    appTokenRepository: AppTokenRepository
): BasePushMessagingManager(context, ioScope, notificationManager, appTokenRepository) {

    /**
     * Retrieves device push token from Firebase.
     */
    override fun fetchPushToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.w("Fetching FCM registration token failed: ${task.exception}")
                    // On failure only a warning is logged; the stored token stays as it was and no
                    // upload happens.
                    return@OnCompleteListener
                }

                
                postDeviceToken(task.result!!)
            })
    }
}
