/*
 * One test walks the home page that hostHome adds to MainActivity. It checks the tab labels, the
 * tutorial overlay shown once, the game tab's list, the carousel's automatic paging, and the
 * browser banner. Time is advanced on the main looper's clock with idleFor, so the 15-second
 * interval is measured without real waiting. The home page is then removed and built again to show
 * that the tutorial's dismissal outlasts the fragment.
 */
package cn.pritanor.android.ui.jobs

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.ui.articlelist.ArticleListPagerFragment
import cn.pritanor.android.ui.gamelist.GameListFragment2
import com.google.android.material.tabs.TabLayout
import com.youth.banner.Banner
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home page, hosted in the started MainActivity (no route of the nav graph leads to it). */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun homeShowsTheColumnTabsTheEventBannersAndItsTutorialOnce() {
        val main = launcher.startMain()
        val hosted = main.hostHome()
        val home = hosted.requireView()

        // One tab per main category, the game tab holding the game list.
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        launcher.waitFor("the five tabs") { tabs.tabCount == 5 }
        // The labels are read from each tab's content description, in tab order.
        assertEquals(
            listOf("新聞/財經", "1872 玩一陣", "節目精華", "最新熱話", "DJ專欄"),
            List(5) { tabs.getTabAt(it)!!.contentDescription.toString() }
        )
        // The check `parentFragment === hosted` requires a pager nested in this home page, not the
        // activity's own article list pager.
        launcher.waitFor("the news tab's columns") { main.fragments().any { it is ArticleListPagerFragment && it.parentFragment === hosted } }

        // The tutorial lies over the page until tapped.
        val tutorial = home.findViewById<View>(R.id.tutorial)
        launcher.waitFor("the tutorial") { tutorial.isShown }
        tutorial.performClick()
        // isShown is read right after the click, so the overlay must hide at once, not after a
        // later frame.
        assertFalse(tutorial.isShown)

        tabs.getTabAt(1)!!.view.onScreen().performClick()
        // Tab 1 is the game tab, and onScreen asserts that its view is visible before the tap.
        val games = launcher.waitFor("the game tab's list") { main.fragment<GameListFragment2>() }
            .requireView().findViewById<RecyclerView>(R.id.game_list_recyclerview)
        launcher.waitFor("the three games") { games.adapter!!.itemCount >= 3 }
        games.onScreen()

        // The carousel pages on by itself every scroll interval of the app config (15 s, on the looper's clock).
        val carousel = home.findViewById<Banner>(R.id.main_event_banner).find<ViewPager>()!!
        launcher.waitFor("the three event banners") { carousel.adapter?.count == 3 }
        // Each selected page is timed with the uptime clock, which idleFor moves forward.
        val turns = mutableListOf<Long>()
        carousel.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) { turns += SystemClock.uptimeMillis() }
        })
        // Each poll idles one second, so the recorded turn times fall on those one-second steps.
        launcher.waitFor("two turns") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); turns.size >= 2 }
        // With turns at 15000 and 30000 ms, (30000-15000)/1000 = 15.0, within 0.1.
        assertEquals(15.0, (turns[1] - turns[0]) / 1000.0, 0.1)

        // The browser banner opens its landing page.
        val landing = standIns.api.baseUrl() + "/web/event_concert"
        launcher.installBrowser()
        // Jumps to page 1 without scrolling. shownPage then waits until the page sits where the
        // pager has scrolled to.
        carousel.setCurrentItem(1, false)
        launcher.waitFor("the browser banner") { shownPage(carousel, 1) }.performClick()
        launcher.waitForStarted("the browser on the landing page") {
            it.action == Intent.ACTION_VIEW && it.dataString == landing
        }

        // Seen once, the tutorial stays away from a home page built again.
        main.supportFragmentManager.beginTransaction().remove(hosted).commitNow()
        val again = main.hostHome().requireView()
        launcher.waitFor("the tabs again") { again.findViewById<TabLayout>(R.id.tab_layout).tabCount == 5 }
        // idleUntil gives false if the tutorial never shows within 3 seconds, so the assertion
        // needs it hidden for that whole time.
        assertFalse(launcher.idleUntil(3_000) { again.findViewById<View>(R.id.tutorial).isShown })
    }
}
