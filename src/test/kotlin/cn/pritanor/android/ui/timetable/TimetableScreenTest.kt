package cn.pritanor.android.ui.timetable

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.pritanor.android.action.R
import cn.pritanor.android.player.ListeningStart
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: the timetable from the top bar: channel tabs, the server's dates, the day's programmes with the current one. */
@RunWith(RobolectricTestRunner::class)
class TimetableScreenTest {
    private val start = ListeningStart()

    @After
    fun tearDown() = start.close()

    @Test
    fun theTimetableShowsChannelTabsDatesAndTodaysProgrammesWithTheCurrentOne() {
        val main = start.main.get()
        main.binding.appBar.programSchedule.performClick()
        lateinit var pager: ViewPager2
        assertTrue(start.idleUntil {
            pager = main.findViewById(R.id.viewpager) ?: return@idleUntil false
            (pager.adapter?.itemCount ?: 0) > 0
        })
        val channelTabs = main.findViewById<android.view.View>(R.id.layout_category_bar)!!.findViewById<TabLayout>(R.id.tabLayout)!!
        assertEquals(3, channelTabs.tabCount)
        // The stand-in serves one week from today.
        assertEquals(7, pager.adapter!!.itemCount)

        lateinit var list: RecyclerView
        assertTrue(start.idleUntil {
            list = (pager.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(pager.currentItem)
                ?.findViewById(R.id.recyclerview) ?: return@idleUntil false
            (list.adapter?.itemCount ?: 0) > 0
        })
        val programmes = (list.adapter as TimetableListAdapter).currentList
        assertEquals(1, programmes.count { it.isCurrent })
    }
}
