/*
 * Opens the timetable from the app bar and reads what the pager's current page shows. programmes
 * finds the page's RecyclerView inside ViewPager2's internal RecyclerView and returns the
 * TimetableListAdapter's current list once it is not empty. The test checks the number of channel
 * tabs and date pages, that exactly one programme is current by the Hong Kong wall clock, and that
 * selecting the second tab changes the list.
 */
package cn.pritanor.android.ui.timetable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.pritanor.android.action.AppLauncher
import cn.pritanor.android.action.MainActivity
import cn.pritanor.android.action.R
import cn.pritanor.android.standin.StandIns
import com.google.android.material.tabs.TabLayout
import java.time.LocalTime
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The timetable from the top bar: channel tabs, the server's dates, the day's programmes with the current one. */
@RunWith(RobolectricTestRunner::class)
class TimetableScreenTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()
    private val main = launcher.startFromLauncher() as MainActivity

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun theTimetableShowsChannelTabsDatesAndTodaysProgrammesWithTheCurrentOne() {
        main.binding.appBar.programSchedule.performClick()
        lateinit var pager: ViewPager2
        assertTrue(launcher.idleUntil(60_000) {
            // Waits until the pager exists and has pages, keeping it in the lateinit for the rest
            // of the test.
            pager = main.findViewById(R.id.viewpager) ?: return@idleUntil false
            (pager.adapter?.itemCount ?: 0) > 0
        })
        val channelTabs = main.findViewById<View>(R.id.layout_category_bar).findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(3, channelTabs.tabCount)
        // The stand-in serves one week from today; the pager opens at today.
        assertEquals(7, pager.adapter!!.itemCount)

        val today = programmes(pager)
        val current = today.single { it.isCurrent }
        // The current one is on air at the server's time, in the broadcaster's zone.
        val (start, end) = current.startEndTime.split(" - ").map { if (it == "24:00") LocalTime.MAX else LocalTime.parse(it) }
        val now = LocalTime.now(ZoneId.of("Asia/Hong_Kong"))
        // A programme that wraps past midnight is allowed: when end is at or before start, any
        // time from start on counts. For 22:00 - 02:00 at 23:00, now is not before 22:00 and end
        // <= start, so the check passes.
        assertTrue("${current.startEndTime} at $now", !now.isBefore(start) && (now.isBefore(end) || end <= start))

        // Another channel's tab shows that channel's day.
        channelTabs.getTabAt(1)!!.select()
        // runCatching turns a failed lookup during the page change into null, so idleUntil keeps
        // polling until a non-empty list differs from today's.
        assertTrue(launcher.idleUntil(60_000) { runCatching { programmes(pager) }.getOrNull()?.let { it != today && it.isNotEmpty() } == true })
        assertNotEquals(today.map { it.programName }, programmes(pager).map { it.programName })
    }

    /** The programmes of the pager's current page, once it shows them. */
    private fun programmes(pager: ViewPager2): List<TimetableItemUiState> {
        lateinit var list: RecyclerView
        assertTrue(launcher.idleUntil(60_000) {
            // ViewPager2's first child is its internal RecyclerView. The view at the current
            // item's position is the visible page, and that page's own recyclerview holds the
            // programmes.
            list = (pager.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(pager.currentItem)
                ?.findViewById(R.id.recyclerview) ?: return@idleUntil false
            (list.adapter?.itemCount ?: 0) > 0
        })
        return (list.adapter as TimetableListAdapter).currentList
    }
}
