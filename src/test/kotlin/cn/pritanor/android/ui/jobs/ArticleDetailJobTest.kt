package cn.pritanor.android.ui.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.pritanor.android.action.NavGraphDirections
import cn.pritanor.android.action.R
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment2
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerFragment
import cn.pritanor.android.ui.articlelist.ArticleListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 10: the article detail pager, from a list row of the running program. */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailJobTest {
    private val app = RunningApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun aListRowOpensItsArticleAndSwipesToTheNext() {
        app.start()
        // The drawer's item for the news column (港聞, id 104): a classic and a mixed article.
        app.navigate(NavGraphDirections.showArticleListPager(104))
        val list = app.await("the news column's rows") {
            app.fragment<ArticleListFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerview_article)
                ?.takeIf { it.adapter!!.itemCount >= 2 }
        }
        app.await("the first row laid out") { list.findViewHolderForAdapterPosition(0) }
            .itemView.performClick()

        val classic = app.await("the classic page") { app.fragment<ArticleDetailFragment>() }
        assertEquals("本港新聞：天文台發出預警", app.await("its title") {
            classic.requireView().findViewById<TextView>(R.id.title).text.toString().ifEmpty { null }
        })
        // Sharing hands the title and the article's link to the share sheet.
        classic.requireView().findViewById<View>(R.id.share).performClick()
        val share = app.await("the share sheet") { shadowOf(app.app).nextStartedActivity }
            .getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("本港新聞：天文台發出預警", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.standIns.api.baseUrl() + "/web/article_1008"))

        app.fragment<ArticleDetailPagerFragment>()!!.requireView()
            .findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        val mixed = app.await("the mixed page") { app.fragment<ArticleDetailFragment2>() }
        assertEquals("政府公布新措施", app.await("its title") {
            mixed.requireView().findViewById<TextView>(R.id.title).text.toString().ifEmpty { null }
        })

        // Its related article opens in a pager of its own.
        val related = mixed.requireView().findViewById<RecyclerView>(R.id.rv_related_article)
        app.await("the related article") { related.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        app.await("the related article's page") {
            app.fragments().filterIsInstance<ArticleDetailFragment>().any {
                it.requireView().findViewById<TextView>(R.id.title).text == "本港新聞：天文台發出預警"
            }
        }
        assertEquals(2, app.nav.currentBackStack.value.count { it.destination.id == R.id.fragment_article_detail_pager })
    }

    @Test
    fun anArticleTheServerDoesNotHaveGivesTheNotFoundDialog() {
        app.start()
        val before = app.nav.currentDestination!!.id
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("hktoolbar://articledetail?article_id=9999&article_column_id=104")))
        val dialog = app.await("the not-found dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        }
        assertEquals(
            app.activity.getString(R.string.dialog_no_article_found),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.idle(300)
        assertEquals(before, app.nav.currentDestination!!.id)
    }
}
