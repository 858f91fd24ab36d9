/*
 * Runs the app under Robolectric against StandIns' API and walks the article detail screens as a
 * user would. Every wait goes through the launcher. Its lambdas return null or false while the
 * screen isn't ready yet, and waitFor hands back the value they finally give. The first test goes
 * from a list row to the classic page, raises the font size through the settings data source,
 * shares, moves to the mixed page and follows its related article into a second pager. The second
 * test opens a deep link to an article the server lacks and checks that confirming the not-found
 * dialog leaves no detail pager.
 */
package cn.pritanor.android.ui.jobs

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.pritanor.android.action.DeepLinkActivity
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment2
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerFragment
import cn.pritanor.android.ui.articlelist.ArticleListFragment
import cn.pritanor.android.action.AppGraph
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource
import cn.pritanor.android.standin.StandIns
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The article detail pager, from a list row of the running program. */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailJobTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun aListRowOpensItsArticleAndSwipesToTheNext() {
        val main = launcher.startMain()
        // The drawer's item for the news column (港聞, id 104): a classic and a mixed article.
        main.tapDrawerItem(104)
        // takeIf keeps the wait going until the adapter holds at least both articles.
        val list = launcher.waitFor("the news column's rows") {
            main.fragment<ArticleListFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerview_article)
                ?.takeIf { it.adapter!!.itemCount >= 2 }
        }
        // Row 0 is the classic article; its view holder exists only after the list has been laid
        // out.
        launcher.waitFor("the first row laid out") { list.findViewHolderForAdapterPosition(0) }
            .itemView.performClick()

        val classic = launcher.waitFor("the classic page") { main.fragment<ArticleDetailFragment>() }
        // ifEmpty { null } keeps waiting while the title view is still blank.
        assertEquals("本港新聞：天文台發出預警", launcher.waitFor("its title") {
            classic.requireView().findViewById<TextView>(R.id.title).text.toString().ifEmpty { null }
        })
        // A font size chosen in the settings applies to the page shown.
        val title = classic.requireView().findViewById<TextView>(R.id.title).onScreen()
        // This is the size before the change, kept for the comparison below.
        val normal = title.textSize
        // The level is written straight into the settings data source; the page already shown has
        // to pick it up and grow its title without being reopened.
        runBlocking { AppGraph.get<SettingsLocalDataSource>("settingsLocalDataSource").updateFontSizeLevel(4) }
        launcher.waitFor("the larger title") { title.textSize > normal }

        // Sharing hands the title and the article's link to the share sheet.
        shareTargetInstalled()
        classic.requireView().findViewById<View>(R.id.share).onScreen().performClick()
        // The chooser carries the actual send intent in EXTRA_INTENT, so subject and text are read
        // from that inner intent.
        val share = launcher.waitForStarted("the share sheet") { it.action == Intent.ACTION_CHOOSER }
            .getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("本港新聞：天文台發出預警", share.getStringExtra(Intent.EXTRA_SUBJECT))
        // The shared link is built from the API server's base URL followed by the article's web
        // path.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(standIns.api.baseUrl() + "/web/article_1008"))

        // Setting currentItem to 1 moves the pager straight to the second article, the page a
        // swipe would end on.
        main.fragment<ArticleDetailPagerFragment>()!!.requireView()
            .findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        val mixed = launcher.waitFor("the mixed page") { main.fragment<ArticleDetailFragment2>() }
        assertEquals("政府公布新措施", launcher.waitFor("its title") {
            mixed.requireView().findViewById<TextView>(R.id.title).text.toString().ifEmpty { null }
        })
        mixed.requireView().findViewById<View>(R.id.title).onScreen()
        // Its picture shows in the body.
        launcher.waitFor("its picture") {
            // isLaidOut waits until the picture has been measured and placed, not just inflated.
            mixed.requireView().findViewById<View>(R.id.news_detail_media_thumbnail)?.takeIf { it.isLaidOut }
        }.onScreen()

        // Its related article opens in a pager of its own.
        val related = mixed.requireView().findViewById<RecyclerView>(R.id.rv_related_article)
        val row = launcher.waitFor("the related article") { related.findViewHolderForAdapterPosition(0) }.itemView
        // The user scrolls down to it.
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        // The related article's click adds a new pager on top of the current one instead of
        // switching the current pager's page.
        row.onScreen().performClick()
        launcher.waitFor("the related article's page") {
            main.fragments().filterIsInstance<ArticleDetailFragment>().any {
                it.requireView().findViewById<TextView>(R.id.title).text == "本港新聞：天文台發出預警"
            }
        }
        // Counts pager destinations: the first pager stays beneath the one opened for the related
        // article.
        assertEquals(2, main.findNavController().currentBackStack.value.count { it.destination.id == R.id.fragment_article_detail_pager })
    }

    @Test
    fun anArticleTheServerDoesNotHaveGivesTheNotFoundDialog() {
        // Article 9999 in column 104 is one the server does not have.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hktoolbar://articledetail?article_id=9999&article_column_id=104"))
        launcher.returningUser()
        // The link is launched at DeepLinkActivity; follow starts the activity that
        // DeepLinkActivity hands on to, which is then used as MainActivity.
        val main = launcher.follow(launcher.launch(DeepLinkActivity::class.java, link).get()).get() as MainActivity
        launcher.closeTerms(main)
        val notFound = main.getString(R.string.dialog_no_article_found)
        val dialog = launcher.waitFor("the not-found dialog") {
            // Matches on the message text, so other dialogs that are already showing don't satisfy
            // the wait.
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                .firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == notFound }
        }
        // Confirming the dialog has to pop the detail pager; the poll checks that no pager
        // destination is left on the back stack.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(launcher.idleUntil(60_000) {
            main.findNavController().currentBackStack.value.none { it.destination.id == R.id.fragment_article_detail_pager }
        })
    }
}
