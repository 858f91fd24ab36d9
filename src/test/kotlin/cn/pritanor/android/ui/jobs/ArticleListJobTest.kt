package cn.pritanor.android.ui.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.pritanor.android.action.NavGraphDirections
import cn.pritanor.android.action.R
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment2
import cn.pritanor.android.ui.articlelist.ArticleListPagerFragment
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnFragment
import cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 9: the article lists of the start page's columns. */
@RunWith(RobolectricTestRunner::class)
class ArticleListJobTest {
    private val app = RunningApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun theDjColumnFiltersByAProgramHostAndOpensThatHostsArticle() {
        app.start()
        // The start page's first column is the DJ column: its hosts above its three articles.
        val page = app.await("the DJ column") { app.fragment<ArticleListSoundColumnFragment>() }
        val list = page.requireView().findViewById<RecyclerView>(R.id.main_list_recycler_view)
        app.await("the host row and three articles") { list.adapter!!.itemCount == 4 }
        // The standalone pager carries the banner ad, and its lists refresh by a pull.
        assertEquals("/00000000/BANNER_AD_UNIT_ID", app.fragment<ArticleListPagerFragment>()!!.mPublisherAdView!!.adUnitId)
        assertTrue(page.requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isEnabled)
        app.await("the host 小欣") { hostView(page.requireView(), "小欣") }.performClick()

        app.await("only 小欣's article") { list.adapter!!.itemCount == 2 }
        list.scrollToPosition(1)
        app.await("its row laid out") { list.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        val detail = app.await("the article") { app.fragment<ArticleDetailFragment2>() }
        assertEquals("小欣談音樂", app.await("its title") {
            detail.requireView().findViewById<TextView>(R.id.title).text.toString().ifEmpty { null }
        })
    }

    @Test
    fun theNearestDistrictWithoutMobileServicesPromptsForThem() {
        app.start()
        app.navigate(NavGraphDirections.showArticleListPager(105))
        val page = app.await("the traffic news column") { app.fragment<ArticleListTrafficNewsFragment>() }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerview_article)
        app.await("the district buttons and two articles") { list.adapter!!.itemCount == 3 }

        // Robolectric's device has no Google Play services installed.
        page.requireView().findViewById<View>(R.id.nearestBtn).performClick()
        app.await("the mobile services prompt") { ShadowDialog.getLatestDialog()?.isShowing }
        assertEquals(3, list.adapter!!.itemCount)
    }

    /** The item of the host list whose name is [name]. */
    private fun hostView(root: View, name: String): View? {
        if (root is TextView && root.id == R.id.item_program_host_name && root.text == name) {
            var view: View = root
            while ((view.parent as? View)?.let { it !is RecyclerView } == true) view = view.parent as View
            return view
        }
        return (root as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { hostView(group.getChildAt(it), name) }
        }
    }
}
