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
import cn.pritanor.android.action.NavGraphDirections
import cn.pritanor.android.action.R
import cn.pritanor.android.ui.articledetail.media.ArticleMediaImageFragment
import cn.pritanor.android.ui.articledetail.media.ArticleMediaVideoFragment
import cn.pritanor.android.ui.articledetail.media.FullScreenVideoFragment
import cn.pritanor.android.ui.articlelist.ArticleListFragment
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnFragment
import cn.pritanor.android.ui.imagegallery.ImageGalleryDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 11 and 12: an article's image gallery and its video in full screen. */
@RunWith(RobolectricTestRunner::class)
class ArticleMediaJobTest {
    private val app = RunningApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun theGallerySwipesThroughTheImagesAndSharesOneThroughTheFileProvider() {
        app.start()
        // 節目精華 (id 102): its first article has two images.
        app.navigate(NavGraphDirections.showArticleListPager(102))
        val list = app.await("the column's rows") {
            app.fragment<ArticleListFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerview_article)
                ?.findViewHolderForAdapterPosition(0)
        }
        list.itemView.performClick()
        // The article's audio clip comes first in its media pager, then its images.
        app.await("the media pager") {
            app.fragment<ArticleDetailFragment>()?.requireView()?.findViewById<ViewPager2>(R.id.news_detail_media_viewpager)
        }.currentItem = 1
        app.await("the first image") { app.fragment<ArticleMediaImageFragment>() }
            .requireView().findViewById<View>(R.id.news_detail_media_thumbnail).performClick()

        val gallery = app.await("the gallery") { app.fragment<ImageGalleryDialogFragment>() }.requireView()
        val caption = gallery.findViewById<TextView>(R.id.image_caption)
        assertTrue(caption.text.contains("1004a"))
        gallery.findViewById<ViewPager>(R.id.pager).currentItem = 1
        assertTrue(caption.text.contains("1004b"))

        gallery.findViewById<View>(R.id.share_button).performClick()
        val chooser = app.await("the share sheet") { shadowOf(app.app).nextStartedActivity }
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: chooser
        val image = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("cn.pritanor.android.action.fileprovider", image.authority)
        assertTrue(image.path!!.endsWith("photo_1004b.png"))
    }

    @Test
    fun theInlineVideoGoesFullScreenAndBack() {
        app.start()
        // The DJ column's third article has a video (row 3, under the hosts).
        val list = app.await("the DJ column") { app.fragment<ArticleListSoundColumnFragment>() }
            .requireView().findViewById<RecyclerView>(R.id.main_list_recycler_view)
        list.scrollToPosition(3)
        app.await("the third article's row") { list.findViewHolderForAdapterPosition(3) }.itemView.performClick()

        val inline = app.await("the inline video") { app.fragment<ArticleMediaVideoFragment>() }
        val inlineView = inline.requireView().find<PlayerView>()!!
        val player = app.await("its player") { inlineView.player }
        inlineView.findViewById<View>(R.id.exo_fullscreen).performClick()

        val fullScreen = app.await("the full-screen video") { app.fragment<FullScreenVideoFragment>() }
        assertSame(player, fullScreen.requireView().find<PlayerView>()!!.player)
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.await("the inline video again") { app.fragment<ArticleMediaVideoFragment>() }
        assertSame(player, app.await("its player back") {
            app.fragment<ArticleMediaVideoFragment>()!!.requireView().find<PlayerView>()!!.player
        })
    }

    private inline fun <reified V : View> View.find(): V? = find(V::class.java)

    private fun <V : View> View.find(type: Class<V>): V? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }
}
