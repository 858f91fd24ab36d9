/*
 * Starts the app from its launcher intent, then calls PushMessagingService directly. A new token
 * must reach the API server. A message must post exactly one notification, whose tap intent leads
 * through DeepLinkActivity to a MainActivity that shows the notification's title and body.
 * Robolectric's notification manager shadow exposes the posted notification and the intent saved
 * in its PendingIntent.
 */
package cn.pritanor.android.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.DeepLinkActivity
import cn.pritanor.android.action.LandingActivity
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.standin.StandIns
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * On a started app: a new token goes to the server; a notification with article data is
 * posted, and its tap opens that article through DeepLinkActivity.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun newTokenIsPostedAndAnArticleNotificationOpensTheArticle() {
        // The landing activity is followed on to the next screen, so the app is fully started
        // before the service runs.
        launcher.follow(launcher.launch(LandingActivity::class.java, launcher.launcherIntent()).get())
        // Robolectric builds and creates the service without the system binding it, so its
        // callbacks are called directly.
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()

        service.onNewToken("token-of-this-device")
        // The token is posted in the background, so the test idles until the server has recorded a
        // body that contains it.
        assertTrue(launcher.idleUntil { standIns.api.deviceTokens().any { "token-of-this-device" in it } })

        // The gcm.n keys carry the notification part of the message; action, article_id and
        // article_column_id form its data.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "本港新聞")
            putString("gcm.n.body", "天文台發出預警")
            putString("action", "article_detail")
            putString("article_id", "1008")
            putString("article_column_id", "104")
        }))
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DeepLinkActivity::class.java.name, tap.component?.className)
        // The link is built from the message's article id 1008 and column id 104.
        assertEquals("hktoolbar://articledetail?article_id=1008&article_column_id=104", tap.dataString)

        // Launching DeepLinkActivity with the tap intent and following it on must end on
        // MainActivity.
        val main = launcher.follow(launcher.launch(DeepLinkActivity::class.java, tap).get()).get() as MainActivity
        // The screen shows the title and body joined by a full-width colon.
        assertTrue(launcher.idleUntil { "本港新聞：天文台發出預警" in texts(main.window.decorView) })
    }

    /**
     * Collects the text of every TextView that is shown under a view; a view that is not shown
     * cuts off its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> List(view.childCount) { view.getChildAt(it) }.flatMap(::texts)
        else -> emptyList()
    }
}
