/*
 * Checks the event player started from the home carousel's video banner. The radio playing channel
 * 903 must stop, the event page must show, and YouTube play and pause must end up as tracking
 * posts. A listener on the playback service's player records every playback state, so the test can
 * see first READY and later IDLE. The YouTube page is simulated by telling the library's network
 * callbacks the network is up. The test then calls the JavaScript bridge's methods in the order a
 * loaded page would. Tracking is dispatched by hand on each poll until the posts hold both
 * expected types.
 */
package cn.pritanor.android.ui.jobs

import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.media3.common.Player
import androidx.viewpager.widget.ViewPager
import cn.pritanor.android.action.AppGraph
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.tracking.TrackingManager
import cn.pritanor.android.ui.eventplayer.EventPlayerFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The event player, from the home page's video banner while the radio plays. */
@RunWith(RobolectricTestRunner::class)
class EventPlayerJobTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun theVideoBannerStopsTheRadioPlaysTheEventAndTracksIt() {
        val main = launcher.startMain()
        // Every playback state of the radio player, in the order they came.
        val states = mutableListOf<Int>()
        val radio = launcher.playbackService.player
        radio.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) { states += playbackState }
        })
        main.playChannel("903")
        // The radio counts as playing once it has items and READY has been seen at least once.
        launcher.waitFor("the radio playing") { radio.mediaItemCount > 0 && Player.STATE_READY in states }

        val home = main.hostHome().requireView()
        // Banner wraps a ViewPager, and find returns the first ViewPager under it.
        val carousel = home.findViewById<Banner>(R.id.main_event_banner).find<ViewPager>()!!
        launcher.waitFor("the three event banners") { carousel.adapter?.count == 3 }
        // Jumps to page 2 without smooth scrolling. shownPage then waits until that page is laid
        // out where the pager has scrolled to.
        carousel.setCurrentItem(2, false)
        launcher.waitFor("the video banner") { shownPage(carousel, 2) }.performClick()
        // takeIf skips an older dialog that is no longer showing.
        val ask = launcher.waitFor("the event player prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val player = launcher.waitFor("the event player") { main.fragment<EventPlayerFragment>() }.requireView()
        assertEquals("音樂影片", player.findViewById<Toolbar>(R.id.app_bar).title)
        // The radio counts as stopped when its queue is empty and the latest state is IDLE.
        launcher.waitFor("the radio stopped") { radio.mediaItemCount == 0 && states.last() == Player.STATE_IDLE }

        // The YouTube page reports itself ready, then the video playing and paused.
        // The device's connectivity service tells the YouTube player view that the network is up.
        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        // Only callbacks whose class belongs to the YouTube player library are told the network is
        // up. The app's own callbacks are left alone.
        shadowOf(connectivity).networkCallbacks.filter { it.javaClass.name.startsWith("com.pierfrancescosoffritti.") }
            .forEach { it.onAvailable(connectivity.activeNetwork!!) }
        val page = player.findViewById<View>(R.id.youtube_player_view).find<WebView>()!!
        // The bridge object is whatever the player view registered under the name
        // YouTubePlayerBridge on its WebView. It is polled until registered.
        val bridge = launcher.waitFor("the YouTube page") { shadowOf(page).getJavascriptInterface("YouTubePlayerBridge") as? YouTubePlayerBridge }
        // The calls follow the order a loaded page would send: IFrame API ready, player ready,
        // then PLAYING and PAUSED.
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        bridge.sendStateChange("PLAYING")
        bridge.sendStateChange("PAUSED")
        // Sent at the tracking manager's next dispatch: the video's start and one transaction
        // (1x2 and 1x3, the x telling whether the server time was synced).
        val tracking = AppGraph.get<TrackingManager>("trackingManager")
        launcher.waitFor("the event's tracking sent") {
            // Dispatch runs on every poll, because the events go out only at a dispatch.
            tracking.dispatchTracking()
            // Collects every tracking_type number from all posts so far: a post holding
            // "tracking_type":112 gives 112.
            val types = standIns.api.trackingPosts().flatMap { post -> TYPE.findAll(post).map { it.groupValues[1].toInt() } }
            // Either sync flag is accepted for each event: 102 or 112 for the start, 103 or 113
            // for the transaction.
            types.any { it == 102 || it == 112 } && types.any { it == 103 || it == 113 }
        }
    }

    private companion object {
        /**
         * Group 1 holds the digits after tracking_type in the posted JSON.
         */
        val TYPE = Regex("\"tracking_type\":(\\d+)")
    }
}
