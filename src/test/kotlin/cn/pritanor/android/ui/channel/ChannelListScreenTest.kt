/*
 * Drives the whole app under Robolectric. StandIns start first, then AppLauncher opens
 * MainActivity as if from the launcher, and after each test both are closed in reverse order.
 * openChannelList runs the drawer's on-air item and waits for the list to show the server's five
 * channels; both tests start from there. Row checks look the view holder up again on every poll
 * and read the visibility of its progress and stop icons.
 */
package cn.pritanor.android.ui.channel

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import cn.pritanor.android.ui.jobs.pullDown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The channel list from the drawer, playing a channel from it, its row following the player. */
@RunWith(RobolectricTestRunner::class)
class ChannelListScreenTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()
    private val main = launcher.startFromLauncher() as MainActivity

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    private fun openChannelList(): RecyclerView {
        // performIdentifierAction runs the menu item's action directly, without opening the drawer
        // first.
        main.binding.navigationView.menu.performIdentifierAction(R.id.nav_onair, 0)
        lateinit var list: RecyclerView
        assertTrue(launcher.idleUntil(60_000) {
            // Until the list view exists, returning false keeps idleUntil polling. It then also
            // waits for all five rows.
            list = main.findViewById(R.id.recyclerView) ?: return@idleUntil false
            list.adapter?.itemCount == 5
        })
        return list
    }

    @Test
    fun theServersChannelsAreListedAndOneOfThemPlaysAndStopsFromThere() {
        val list = openChannelList()
        val adapter = list.adapter as ChannelListAdapter
        assertEquals(listOf("hd881", "881", "hd903", "903", "am864"), adapter.currentList.map { it.channelKey })

        val position = adapter.currentList.indexOfFirst { it.channelKey == "am864" }
        // Scrolling makes the row's view holder exist. row() fetches it afresh on every call
        // because holders can be rebound.
        list.scrollToPosition(position)
        assertTrue(launcher.idleUntil { list.findViewHolderForAdapterPosition(position) != null })
        fun row(): View = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun rowShows(id: Int) = row().findViewById<View>(id).isVisible
        // The recording collects the player's isPlaying values; the check below looks for a true
        // among them.
        val playing = launcher.recordIsPlaying()

        // Holding the stream keeps the tapped row in its loading look, spinner shown and stop icon
        // hidden, until release lets the stream through.
        standIns.stream.holdAfter(0)
        row().performClick()
        assertTrue(launcher.idleUntil(60_000) { rowShows(R.id.progressBarIcon) && !rowShows(R.id.imgStop) })
        standIns.stream.release()
        // Once playing, the row swaps the spinner for the stop icon.
        assertTrue(launcher.idleUntil(60_000) { true in playing && rowShows(R.id.imgStop) && !rowShows(R.id.progressBarIcon) })

        // Tapped again while it plays, it stops and its row drops the indicator.
        assertTrue(launcher.idleUntil(60_000) { main.playbackManager.isPlayingStream.value })
        // A second tap on the playing row stops playback: the player ends up with no media items
        // and the stop icon hides.
        row().performClick()
        assertTrue(launcher.idleUntil(60_000) { launcher.playbackService.player.mediaItemCount == 0 && !rowShows(R.id.imgStop) })
    }

    @Test
    fun aPullLoadsTheChannelsTheServerHasNow() {
        val list = openChannelList()
        // The server now has a single channel. Without the pull, the list would keep its five
        // rows.
        standIns.api.replaceData("channel", """{"channel": [
            {"channel_id": 4, "channel_key": "am864", "channel_name": "AM 864", "icon_url": "{api}/img/channel_am864.png", "stream_url": "{stream}/live/am864"}
        ]}""")
        // The channels were fetched moments ago: only a pull goes past the repository's rate limit.
        launcher.pullDown(main.findViewById<SwipeRefreshLayout>(R.id.swiperefresh))
        // Only the pulled data can bring the count down to 1.
        assertTrue(launcher.idleUntil(60_000) { list.adapter?.itemCount == 1 })
        assertEquals("am864", (list.adapter as ChannelListAdapter).currentList.single().channelKey)
    }
}
