package cn.pritanor.android.notification

/**
 * Implementations both upload the token and show notifications, so token refresh and message
 * handling share one object.
 */
interface PushMessagingManager {

    /**
     * Fetches device push token from Firebase.
     */
    fun fetchPushToken()

    /**
     * Posts the device token to app server.
     *
     * @param deviceToken push token used to identify this device
     */
    fun postDeviceToken(deviceToken: String)

    /**
     * Posts a notification to the device. If clicked fires with the given [deepLink], in case the
     * link leads to a content, or opens a specified screen in the app.
     *
     * @param title   title of the notification to post
     * @param body    body/content of the notification
     * @param deepLink deeplink of the screen the app will open after click
     */
    fun postNotification(title: String?, body: String?, deepLink: String?)
}
