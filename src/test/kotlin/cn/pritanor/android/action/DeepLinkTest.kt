/*
 * Each link is first run through DeepLinkActivity, and the intent it starts is captured and fed to
 * MainActivity. The first such intent launches MainActivity, and the rest go through the
 * controller's newIntent on that same activity. Results are read from the navigation controller's
 * destination and back stack and from the texts shown, each waited for with idleUntil.
 */
package cn.pritanor.android.action

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Links from outside, through DeepLinkActivity: the first starts MainActivity, the later
 * ones reach the running MainActivity as a new intent (the link's flags are single-top).
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    init {
        // After the first run, with no terms due: no prompt of a first run navigates over what a link opens.
        launcher.returningUserWithoutTerms(standIns.api)
    }

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun newsGameAndGameListLinksOpenWhatTheyName() {
        // Article 1012 of column 106: success means the detail pager is on the back stack and the
        // article's headline is shown.
        val controller = launcher.launch(MainActivity::class.java, handedOn("hktoolbar://newsdetail?article_id=1012&article_column_id=106"))
        val main = controller.get()
        assertTrue(launcher.idleUntil { opened(main, R.id.fragment_article_detail_pager) && "財經：恒指收市" in texts(main.window.decorView) })

        val game = standIns.api.baseUrl() + "/web/game_puzzle"
        // The game URL is encoded so its own ':' and '/' survive inside the query parameter.
        controller.newIntent(handedOn("hktoolbar://game?url=" + Uri.encode(game)))
        assertTrue(launcher.idleUntil { destination(main) == R.id.fragment_my_web })
        assertTrue(launcher.idleUntil { shadowOf(main.findViewById<WebView>(R.id.my_web_view)).lastLoadedUrl == game })

        // A game link without its url opens nothing.
        controller.newIntent(handedOn("hktoolbar://game?url="))
        // A wait with no condition that can end it: it gives the empty link a full second to act
        // before checking that the destination did not move.
        launcher.idleUntil(1_000) { false }
        assertEquals(R.id.fragment_my_web, destination(main))

        controller.newIntent(handedOn("hktoolbar://gamelist"))
        assertTrue(launcher.idleUntil { opened(main, R.id.fragment_game_list) })
    }

    /** The intent DeepLinkActivity hands on to MainActivity for [link]. */
    private fun handedOn(link: String): Intent {
        // A fresh DeepLinkActivity for each link. nextStartedActivity takes the intent off the
        // shadow's queue, and the check throws if it has no component or is not aimed at
        // MainActivity.
        val deepLink = launcher.launch(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).get()
        return shadowOf(deepLink).nextStartedActivity.also { assertEquals(MainActivity::class.java.name, it.component!!.className) }
    }

    private fun destination(main: MainActivity) = main.findNavController().currentDestination?.id

    /** On the back stack. */
    private fun opened(main: MainActivity, id: Int) = main.findNavController().currentBackStack.value.any { it.destination.id == id }

    /**
     * Collects the text of shown TextViews, depth first. isShown is false when the view or any
     * ancestor is hidden, so a hidden branch is cut at its root.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> List(view.childCount) { view.getChildAt(it) }.flatMap(::texts)
        else -> emptyList()
    }
}
