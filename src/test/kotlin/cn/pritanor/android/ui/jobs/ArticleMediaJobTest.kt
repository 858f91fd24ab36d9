/*
 * Drives the app from a returning user's start to an article's media: the image gallery and its
 * share intent, the inline video handing its player to the full-screen fragment and back, and the
 * YouTube and Facebook media pages. JUnit builds a new instance for each test, so every test gets
 * a fresh StandIns and AppLauncher from the field initialisers, and tearDown closes both. Waiting
 * goes through launcher.waitFor, which idles the app until a lookup gives a value that is neither
 * null nor false. That is why most lookups are chains of safe calls that return null while a
 * fragment or view is not there yet. The helpers openRow and mediaPage are lookups of that kind.
 * mediaPage also pages the pager forward on every poll until the wanted fragment is resumed.
 */
package cn.pritanor.android.ui.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment
import cn.pritanor.android.action.R
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.ui.articledetail.media.YouTubePlayer2Fragment
import cn.pritanor.android.ui.articledetail.media.ArticleMediaFacebookFragment
import cn.pritanor.android.ui.articledetail.media.ArticleMediaImageFragment
import cn.pritanor.android.ui.articledetail.media.ArticleMediaYoutubeFragment
import cn.pritanor.android.ui.articledetail.media.ArticleMediaVideoFragment
import cn.pritanor.android.ui.articledetail.media.FullScreenVideoFragment
import cn.pritanor.android.ui.articlelist.ArticleListFragment
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnFragment
import cn.pritanor.android.ui.common.view.VideoPlayerOverlayView
import cn.pritanor.android.ui.imagegallery.ImageGalleryDialogFragment
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.standin.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An article's image gallery and its video in full screen. */
@RunWith(RobolectricTestRunner::class)
class ArticleMediaJobTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        // The two are closed in the reverse of their creation order, the launcher first.
        launcher.close()
        standIns.close()
    }

    @Test
    fun theGallerySwipesThroughTheImagesAndSharesOneThroughTheFileProvider() {
        val main = launcher.startMain()
        // 節目精華 (id 102): its first article has two images.
        main.tapDrawerItem(102)
        // This chain gives null until the list fragment is resumed and row 0 has a view holder, so
        // waitFor keeps polling.
        val list = launcher.waitFor("the column's rows") {
            main.fragment<ArticleListFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerview_article)
                ?.findViewHolderForAdapterPosition(0)
        }
        list.itemView.performClick()
        // The article's audio clip comes first in its media pager, then its images.
        launcher.waitFor("the media pager") {
            // waitFor returns the pager itself, and setting currentItem to 1 moves past the audio
            // clip to the first image.
            main.fragment<ArticleDetailFragment>()?.requireView()?.findViewById<ViewPager2>(R.id.news_detail_media_viewpager)
        }.currentItem = 1
        // onScreen asserts that the thumbnail is visible before the tap, because performClick
        // alone would also work on a hidden view.
        launcher.waitFor("the first image") { main.fragment<ArticleMediaImageFragment>() }
            .requireView().findViewById<View>(R.id.news_detail_media_thumbnail).onScreen().performClick()

        val gallery = launcher.waitFor("the gallery") { main.fragment<ImageGalleryDialogFragment>() }.requireView()
        // The picture fills the gallery, its caption under it.
        gallery.findViewById<ViewPager>(R.id.pager).find<ImageView>()!!.onScreen()
        // This caption view is kept and read again after paging, so the second assertion needs the
        // gallery to update the same TextView.
        val caption = gallery.findViewById<TextView>(R.id.image_caption).onScreen()
        assertTrue(caption.text.contains("1004a"))
        gallery.findViewById<ViewPager>(R.id.pager).currentItem = 1
        assertTrue(caption.text.contains("1004b"))

        // Registers an activity for ACTION_SEND with text/plain, so the share has an app to
        // resolve to.
        shareTargetInstalled()
        gallery.findViewById<View>(R.id.share_button).onScreen().performClick()
        // The chooser intent carries the real share intent in EXTRA_INTENT, and the image URI is
        // read from that inner intent.
        val share = launcher.waitForStarted("the share sheet") { it.action == Intent.ACTION_CHOOSER }
            .getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val image = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The authority shows the image goes out as a content URI of the app's FileProvider. The
        // file name shows it is the second image, the one paged to.
        assertEquals("cn.pritanor.android.action.fileprovider", image.authority)
        assertTrue(image.path!!.endsWith("photo_1004b.png"))
    }

    @Test
    fun theInlineVideoGoesFullScreenAndBack() {
        val main = launcher.startMain()
        // The DJ column's third article has a video (row 3, under the hosts).
        val list = launcher.waitFor("the DJ column") { main.fragment<ArticleListSoundColumnFragment>() }
            .requireView().findViewById<RecyclerView>(R.id.main_list_recycler_view)
        // Row 3 is scrolled to first because findViewHolderForAdapterPosition gives null for rows
        // that are not laid out.
        list.scrollToPosition(3)
        launcher.waitFor("the third article's row") { list.findViewHolderForAdapterPosition(3) }.itemView.performClick()

        val inline = launcher.waitFor("the inline video") { main.fragment<ArticleMediaVideoFragment>() }
        val inlineView = inline.requireView().find<PlayerView>()!!
        // The PlayerView gets its player after the fragment appears, so it is polled.
        val player = launcher.waitFor("its player") { inlineView.player }
        // A tap plays it after the IMA ad break; the content waits for the break's end.
        val playWhenReady = mutableListOf<Boolean>()
        // Every playWhenReady change is kept in order. The test waits until the latest one is
        // true, which marks the content's start after the ad break.
        player.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(value: Boolean, reason: Int) { playWhenReady += value }
        })
        inline.requireView().find<VideoPlayerOverlayView>()!!.onScreen().performClick()
        launcher.waitFor("the content after the ad") { playWhenReady.lastOrNull() == true }
        // The current media item's URI shows that the content video is loaded, not the ad.
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/media/video_1003.wav"))
        assertFalse(inline.requireView().findViewById<View>(R.id.video_ad_player_view).isShown)
        // exo_fullscreen is the full-screen button in the PlayerView's controls.
        inlineView.findViewById<View>(R.id.exo_fullscreen).onScreen().performClick()

        val fullScreen = launcher.waitFor("the full-screen video") { main.fragment<FullScreenVideoFragment>() }
        val fullScreenView = fullScreen.requireView().find<PlayerView>()!!.onScreen()
        // Identity, not equality: the full-screen view must hold the very Player instance the
        // inline view had.
        assertSame(player, fullScreenView.player)
        // It covers the whole screen, over the top bar and the channel bar.
        assertEquals(main.window.decorView.height, fullScreenView.height)
        // After back, the inline fragment is resumed again and its PlayerView is polled until it
        // holds that same player instance.
        main.onBackPressedDispatcher.onBackPressed()
        launcher.waitFor("the inline video again") { main.fragment<ArticleMediaVideoFragment>() }
        assertSame(player, launcher.waitFor("its player back") {
            main.fragment<ArticleMediaVideoFragment>()!!.requireView().find<PlayerView>()!!.player
        })
    }

    @Test
    fun aYouTubeVideoPlaysInItsPlayerAndAFacebookVideoOpensInTheBrowser() {
        val main = launcher.startMain()
        // Drawer item 103 is a column id, and openRow opens its first article.
        main.tapDrawerItem(103)
        openRow(main, 0)
        // Each poll returns the YouTube fragment if it is resumed. Otherwise it pages the media
        // pager one step and returns null.
        val youtube = launcher.waitFor("the YouTube page") { mediaPage<ArticleMediaYoutubeFragment>(main) }
        youtube.requireView().findViewById<View>(R.id.videoPlayerOverlayView).onScreen().performClick()
        val player = launcher.waitFor("the YouTube player") { main.fragment<YouTubePlayer2Fragment>() }
        player.requireView().findViewById<View>(R.id.youtube_player_view).onScreen()
        // The video id reaches YouTubePlayer2Fragment through its arguments under the key
        // args_youtube_video_id.
        assertEquals("ZyXwVuTsRqP", player.requireArguments().getString("args_youtube_video_id"))

        main.onBackPressedDispatcher.onBackPressed()
        main.tapDrawerItem(106)
        openRow(main, 0)
        val video = "https://www.facebook.com/standin/videos/1012/"
        // The browser is installed before the tap, so the view intent the tap starts has an app to
        // go to.
        launcher.installBrowser()
        launcher.waitFor("the Facebook page") { mediaPage<ArticleMediaFacebookFragment>(main) }
            .requireView().findViewById<View>(R.id.videoPlayerOverlayView).onScreen().performClick()
        // waitForStarted drops any activities started earlier and matches on the exact video link.
        launcher.waitForStarted("the browser on the video") { it.action == Intent.ACTION_VIEW && it.dataString == video }
    }

    /** Opens the row [position] of the column shown. */
    private fun openRow(main: MainActivity, position: Int) {
        // takeIf waits until the adapter holds more rows than position. If the adapter is still
        // null, adapter!! throws, and waitFor's runCatching counts that as not yet.
        val list = launcher.waitFor("the column's rows") {
            main.fragment<ArticleListFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.recyclerview_article)
                ?.takeIf { it.adapter!!.itemCount > position }
        }
        // Scrolling makes the row lay out, so its view holder can be found.
        list.scrollToPosition(position)
        launcher.waitFor("the row laid out") { list.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    /** The article's media page of type [F], paging through its media pager to it. */
    private inline fun <reified F : Fragment> mediaPage(main: MainActivity): F? {
        // The wanted page is already resumed, so it is returned at once without paging.
        main.fragment<F>()?.let { return it }
        val pager = main.fragment<ArticleDetailFragment>()?.requireView()?.findViewById<ViewPager2>(R.id.news_detail_media_viewpager)
        // Advances one page per call and wraps to 0 after the last: with 3 pages and current 2,
        // (2+1)%3 = 0. Over repeated polls every page is visited.
        if (pager != null && pager.adapter != null) pager.currentItem = (pager.currentItem + 1) % pager.adapter!!.itemCount
        return null
    }
}
