package cn.pritanor.android.ui.channel

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cn.pritanor.android.action.R
import cn.pritanor.android.player.ListeningStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: the channel list from the drawer, playing a channel from it, its row following the player. */
@RunWith(RobolectricTestRunner::class)
class ChannelListScreenTest {
    private val start = ListeningStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun theServersChannelsAreListedAndOneOfThemPlaysFromThere() {
        val main = start.main.get()
        main.onNavigationItemSelected(main.binding.navigationView.menu.findItem(R.id.nav_onair))
        lateinit var list: RecyclerView
        assertTrue(start.idleUntil {
            list = main.findViewById(R.id.recyclerView) ?: return@idleUntil false
            list.adapter?.itemCount == 5
        })
        val adapter = list.adapter as ChannelListAdapter
        assertEquals(listOf("hd881", "881", "hd903", "903", "am864"), adapter.currentList.map { it.channelKey })

        val position = adapter.currentList.indexOfFirst { it.channelKey == "am864" }
        list.scrollToPosition(position)
        assertTrue(start.idleUntil { list.findViewHolderForAdapterPosition(position) != null })
        fun row(id: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        var sawLoading = false
        var sawPlaying = false
        assertTrue(start.stepUntil {
            sawLoading = sawLoading || row(R.id.progressBarIcon).isVisible
            sawPlaying = sawPlaying || row(R.id.imgStop).isVisible
            sawLoading && sawPlaying && start.service.player.isPlaying
        })
        // When the short stand-in tone ends, the row drops its playing indicator.
        assertTrue(start.idleUntil { !start.service.player.playWhenReady && !row(R.id.imgStop).isVisible })
    }
}
