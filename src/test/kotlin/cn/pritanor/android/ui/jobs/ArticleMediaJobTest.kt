package cn.pritanor.android.ui.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment
import cn.pritanor.android.action.R
import cn.pritanor.android.ui.articledetail.media.ArticleMediaImageFragment
import cn.pritanor.android.ui.articledetail.media.ArticleMediaVideoFragment
import cn.pritanor.android.ui.articledetail.media.FullScreenVideoFragment
import cn.pritanor.android.ui.articlelist.ArticleListFragment
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnFragment
import cn.pritanor.android.ui.imagegallery.ImageGalleryDialogFragment
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 11 and 12: an article's image gallery and its video in full screen. */
@RunWith(RobolectricTestRunner::class)
class ArticleMediaJobTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun theGallerySwipesThroughTheImagesAndSharesOneThroughTheFileProvider() {
        val main = launcher.startMain()
        // 節目精華 (id 102): its first article has two images.
        main.tapDrawerItem(102)
        val list = launcher.waitFor("the column's rows") {
            main.fragment<ArticleListFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerview_article)
                ?.findViewHolderForAdapterPosition(0)
        }
        list.itemView.performClick()
        // The article's audio clip comes first in its media pager, then its images.
        launcher.waitFor("the media pager") {
            main.fragment<ArticleDetailFragment>()?.requireView()?.findViewById<ViewPager2>(R.id.news_detail_media_viewpager)
        }.currentItem = 1
        launcher.waitFor("the first image") { main.fragment<ArticleMediaImageFragment>() }
            .requireView().findViewById<View>(R.id.news_detail_media_thumbnail).performClick()

        val gallery = launcher.waitFor("the gallery") { main.fragment<ImageGalleryDialogFragment>() }.requireView()
        val caption = gallery.findViewById<TextView>(R.id.image_caption)
        assertTrue(caption.text.contains("1004a"))
        gallery.findViewById<ViewPager>(R.id.pager).currentItem = 1
        assertTrue(caption.text.contains("1004b"))

        appInstalledFor()
        gallery.findViewById<View>(R.id.share_button).performClick()
        val share = launcher.waitForStarted("the share sheet") { it.action == Intent.ACTION_CHOOSER }
            .getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val image = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("cn.pritanor.android.action.fileprovider", image.authority)
        assertTrue(image.path!!.endsWith("photo_1004b.png"))
    }

    @Test
    fun theInlineVideoGoesFullScreenAndBack() {
        val main = launcher.startMain()
        // The DJ column's third article has a video (row 3, under the hosts).
        val list = launcher.waitFor("the DJ column") { main.fragment<ArticleListSoundColumnFragment>() }
            .requireView().findViewById<RecyclerView>(R.id.main_list_recycler_view)
        list.scrollToPosition(3)
        launcher.waitFor("the third article's row") { list.findViewHolderForAdapterPosition(3) }.itemView.performClick()

        val inline = launcher.waitFor("the inline video") { main.fragment<ArticleMediaVideoFragment>() }
        val inlineView = inline.requireView().find<PlayerView>()!!
        val player = launcher.waitFor("its player") { inlineView.player }
        inlineView.findViewById<View>(R.id.exo_fullscreen).performClick()

        val fullScreen = launcher.waitFor("the full-screen video") { main.fragment<FullScreenVideoFragment>() }
        assertSame(player, fullScreen.requireView().find<PlayerView>()!!.player)
        main.onBackPressedDispatcher.onBackPressed()
        launcher.waitFor("the inline video again") { main.fragment<ArticleMediaVideoFragment>() }
        assertSame(player, launcher.waitFor("its player back") {
            main.fragment<ArticleMediaVideoFragment>()!!.requireView().find<PlayerView>()!!.player
        })
    }
}
