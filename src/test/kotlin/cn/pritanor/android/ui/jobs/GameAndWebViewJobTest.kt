/*
 * Covers the game list, first reached through a nav direction and then through the channel bar's
 * game banner. It then checks that a game opens in MyWebFragment without browser controls. For the
 * T&C page it checks back, forward, refresh and link handling, and that back during a page's
 * full-screen custom view tells the page. Last, it checks that a link in an article's text opens
 * in the in-app web view. The web view is driven by calling the clients that Robolectric's shadow
 * holds, then reading the shadow's loaded URL and call counters.
 */
package cn.pritanor.android.ui.jobs

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.action.R
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment
import cn.pritanor.android.ui.articlelist.ArticleListFragment
import cn.pritanor.android.ui.gamelist.GameListFragment
import cn.pritanor.android.ui.settings.SettingsPreferenceFragment
import cn.pritanor.android.ui.webview.MyWebFragment
import com.google.android.gms.ads.admanager.AdManagerAdView
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.NavGraphDirections
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game list and the in-app web view. */
@RunWith(RobolectricTestRunner::class)
class GameAndWebViewJobTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun theGameBannerListsTheGamesAndAGameOpensInTheGameWebView() {
        val main = launcher.startMain()
        // The app knows the games once their list has been shown (as a notification's link shows it).
        main.findNavController().navigate(NavGraphDirections.showGameList())
        // Four items means three games and one ad banner, as in the grid checked below.
        launcher.waitFor("the games fetched") { main.fragment<GameListFragment>()!!.requireView().find<RecyclerView>()!!.adapter!!.itemCount == 4 }
        main.onBackPressedDispatcher.onBackPressed()
        // Then the opened channel bar shows their banner, and a tap on it opens the list.
        launcher.waitFor("the start page again") { main.fragment<GameListFragment>() == null }
        main.findViewById<View>(R.id.live_channel_bar).performClick()
        // The banner is waited for until it shows with a real height. tapOnScreen then sends the
        // tap through the window, so whatever lies on top at that point gets it.
        launcher.tapOnScreen(launcher.waitFor("the game banner") { main.findViewById<View>(R.id.game_banner).takeIf { it.isShown && it.height > 0 } })

        val games = launcher.waitFor("the game list") { main.fragment<GameListFragment>() }
            .requireView().findViewById<RecyclerView>(R.id.game_list_recyclerview)
        // The grid's first banner ad comes after its first row of three games.
        launcher.waitFor("three games and a banner") { games.adapter!!.itemCount == 4 }
        games.scrollToPosition(3)
        val banner = launcher.waitFor("the banner laid out") { games.findViewHolderForAdapterPosition(3) }.itemView
        // It takes the whole row, so it shows whole.
        assertEquals(games.width, banner.onScreen().width)
        // The row's first child must be the ad view, checked by its ad unit id.
        assertEquals("YOUR_AD_UNIT_ID_1", ((banner as ViewGroup).getChildAt(0) as AdManagerAdView).adUnitId)
        games.scrollToPosition(0)
        val first = launcher.waitFor("the first game laid out") { games.findViewHolderForAdapterPosition(0) }.itemView
        // readable also asserts that the whole name fits on one line.
        assertEquals("拼圖", first.findViewById<TextView>(R.id.tv_game_name).readable())
        // Remote config's default layout (not variant A) names the game in English too.
        assertEquals("Puzzle", first.findViewById<TextView>(R.id.tv_game_name_eng).readable())
        first.onScreen().performClick()

        val web = launcher.waitFor("the game web view") { main.fragment<MyWebFragment>() }.requireView()
        // The game page's URL is built from the StandIns API's base URL.
        assertEquals(
            standIns.api.baseUrl() + "/web/game_puzzle",
            shadowOf(web.findViewById<WebView>(R.id.my_web_view)).lastLoadedUrl
        )
        // A game runs without the browser controls.
        assertFalse(web.findViewById<View>(R.id.webview_control_panel).isShown)
    }

    @Test
    fun theTncPageGoesBackReloadsAndHandsOtherLinksOn() {
        val main = launcher.startMain()
        main.tapDrawerItem(R.id.nav_setting)
        val settings = launcher.waitFor("the settings") { main.fragment<SettingsPreferenceFragment>() }
        settings.findPreference<Preference>("tnc")!!.performClick()

        val web = launcher.waitFor("the T&C page") { main.fragment<MyWebFragment>() }.requireView()
        val webView = web.findViewById<WebView>(R.id.my_web_view)
        // The terms page is the one loaded at start.
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("/app_clause.html"))
        // This is the client the fragment set on its web view.
        val client = shadowOf(webView).webViewClient
        val back = web.findViewById<View>(R.id.webview_backward)
        val forward = web.findViewById<View>(R.id.webview_forward)
        // A link followed inside the page: the page behind it can be gone back to.
        with(shadowOf(webView)) {
            // Two history entries make the web view able to go back but not forward.
            pushEntryToHistory(lastLoadedUrl)
            pushEntryToHistory("https://www.broadcaster.example/faq.html")
        }
        // doUpdateVisitedHistory is the call after which the controls should reflect the history:
        // back enabled, forward disabled.
        client.doUpdateVisitedHistory(webView, "https://www.broadcaster.example/faq.html", false)
        assertEquals(listOf(true, false), listOf(back.isEnabled, forward.isEnabled))
        back.performClick()
        web.findViewById<View>(R.id.webview_refresh).performClick()
        // The shadow counts the calls, so each button must reach the web view exactly once.
        assertEquals(listOf(1, 1), with(shadowOf(webView)) { listOf(goBackInvocations, reloadInvocations) })

        // A mail link leaves the page for the mail app; a web link stays in the page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@broadcaster.example"))
        // Returning true means the web view does not load the mail link, and the app starts a view
        // intent for it instead.
        launcher.waitForStarted("the mail app") { it.action == Intent.ACTION_VIEW && it.dataString == "mailto:help@broadcaster.example" }
        // Returning false lets the web view load the web link itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.broadcaster.example/faq.html"))
    }

    @Test
    fun backFromAPageVideoInFullScreenTellsThePage() {
        val main = launcher.startMain()
        main.tapDrawerItem(R.id.nav_setting)
        launcher.waitFor("the settings") { main.fragment<SettingsPreferenceFragment>() }.findPreference<Preference>("tnc")!!.performClick()
        val webView = launcher.waitFor("the T&C page") { main.fragment<MyWebFragment>() }.requireView().findViewById<WebView>(R.id.my_web_view)
        var hidden = 0
        // The callback counts how often the fragment hides the custom view.
        shadowOf(webView).webChromeClient!!.onShowCustomView(View(main), WebChromeClient.CustomViewCallback { hidden++ })
        main.onBackPressedDispatcher.onBackPressed()
        // Back while the custom view shows must call onCustomViewHidden exactly once.
        assertEquals(1, hidden)
    }

    @Test
    fun aLinkInAnArticleOpensInTheInAppWebView() {
        val main = launcher.startMain()
        // Drawer item 104 is the news column's id.
        main.tapDrawerItem(104)
        val list = launcher.waitFor("the news column's rows") {
            main.fragment<ArticleListFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerview_article)
        }
        launcher.waitFor("the first row laid out") { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val content = launcher.waitFor("the article's text") {
            // The text is polled until it is not empty, because the article's content arrives
            // after the fragment shows.
            main.fragment<ArticleDetailFragment>()?.requireView()?.findViewById<TextView>(R.id.content)?.takeIf { it.text.isNotEmpty() }
        }
        // The user taps the link's words.
        (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(content)

        val web = launcher.waitFor("the web view") { main.fragment<MyWebFragment>() }.requireView()
        assertEquals(standIns.api.baseUrl() + "/web/warning_1008", shadowOf(web.findViewById<WebView>(R.id.my_web_view)).lastLoadedUrl)
        // An ordinary page shows the browser controls, unlike a game.
        assertTrue(web.findViewById<View>(R.id.webview_control_panel).isShown)
    }

    /** Its text, asserted to show on the screen whole, on one line. */
    private fun TextView.readable(): String =
        text.toString().also { assertTrue("$it is cut", onScreen().width >= paint.measureText(it)) }
}
