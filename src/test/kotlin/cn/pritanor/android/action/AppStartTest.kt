/*
 * JUnit builds a new instance for each test, so every test gets freshly started servers and a new
 * AppLauncher, and tearDown closes the launcher before the servers. The first test checks, through
 * AppGraph, the repositories the splash filled, then follows to MainActivity. The second makes the
 * token request fail and retries from the error dialog, and the third launches DeepLinkActivity
 * with a link.
 */
package cn.pritanor.android.action

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.pritanor.android.data.repository.AppConfigRepository
import cn.pritanor.android.data.repository.AppTokenRepository
import cn.pritanor.android.data.repository.ChannelRepository
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.data.repository.TimetableRepository
import cn.pritanor.android.standin.StandIns
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start against the stand-in servers: from the launcher through the splash, which
 * stores what it fetched, to MainActivity, the splash's error state, and a link from outside.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun startFromTheLauncherReachesMainActivityWithTheServersColumns() {
        val landing = launcher.launch(LandingActivity::class.java, launcher.launcherIntent())
        // peek waits without consuming the started intent, so follow below still finds it.
        assertTrue(launcher.idleUntil { shadowOf(landing.get()).peekNextStartedActivity() != null })
        // What the splash stored before it moved on: token, config, channels, a week's timetable, server time.
        runBlocking {
            // The stored token must be the last one the server issued.
            assertEquals(standIns.api.appTokens().last(), AppGraph.get<AppTokenRepository>("appTokenRepository").getAppToken())
            assertEquals(standIns.api.baseUrl() + "/web/app_store", AppGraph.get<AppConfigRepository>("appConfigRepository").getAppConfig().appStoreUrl)
            // The order of the channel keys is part of the check.
            assertEquals(listOf("hd881", "881", "hd903", "903", "am864"),
                AppGraph.get<ChannelRepository>("channelRepository").getChannelsStream().first().map { it.channelKey })
            assertEquals(7, AppGraph.get<TimetableRepository>("timetableRepository").getScheduleDatesStream(1).first().size)
            assertTrue(AppGraph.get<ServerTimeRepository>("serverTimeRepository").isTimeSynced())
        }
        val main = launcher.follow(landing.get()).get() as MainActivity

        // The expected column names come from the article_column.json resource in the standin data
        // package.
        val sent = JSONObject(javaClass.getResource("/cn/pritanor/android/standin/data/article_column.json")!!.readText())
            .getJSONArray("article_column").let { columns -> List(columns.length()) { columns.getJSONObject(it).getString("article_column_name") } }
        // Compared as sets, so the drawer's order and any repeats do not matter.
        assertTrue(launcher.idleUntil { drawerColumns(main).toSet() == sent.toSet() })
    }

    @Test
    fun splashShowsAnErrorWithRetryWhenTheServerAnswersAnError() {
        // The token request is made to fail, so the splash stops on its error dialog instead of
        // moving on.
        standIns.api.failNext("/app/apptoken/2001")
        val landing = launcher.launch(LandingActivity::class.java, launcher.launcherIntent()).get()

        assertTrue(launcher.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(landing.getString(R.string.dialog_message_network_error), dialog.findViewById<TextView>(android.R.id.message)?.text)
        // While the dialog shows, the splash has started nothing.
        assertNull(shadowOf(landing).peekNextStartedActivity())

        // The positive button retries, and reaching MainActivity shows the retry went through.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(launcher.follow(landing).get() is MainActivity)
    }

    @Test
    fun deepLinkOpensTheArticleItNames() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hktoolbar://articledetail?article_id=1008&article_column_id=104"))
        val deepLink = launcher.launch(DeepLinkActivity::class.java, link)
        val main = launcher.follow(deepLink.get()).get() as MainActivity

        // The article's headline must appear somewhere that is shown in MainActivity's window.
        assertTrue(launcher.idleUntil { "本港新聞：天文台發出預警" in texts(main.window.decorView) })
    }

    private fun drawerColumns(main: MainActivity): List<String> {
        val menu = main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigation_view).menu
        // Only the items of the two column groups count, so other drawer entries are left out.
        return List(menu.size()) { menu.getItem(it) }
            .filter { it.groupId == R.id.group_breakfast_show || it.groupId == R.id.group_article_channel }
            .map { it.title.toString() }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> List(view.childCount) { view.getChildAt(it) }.flatMap(::texts)
        else -> emptyList()
    }
}
