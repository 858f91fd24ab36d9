/*
 * Starts the app from the launcher as a returning user with no terms due, so MainActivity opens
 * straight onto its content. The drawer test reads the NavigationView menu, whose column items
 * appear once loaded and carry ids such as 104 and 106. It follows entries by nav destination or
 * by the text shown in the view pager. The channel bar test compares each channel's shown now and
 * next programmes with what the app's own TimetableRepository reports, then moves the main
 * looper's clock past the current slot.
 */
package cn.pritanor.android.action

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.data.repository.TimetableRepository
import cn.pritanor.android.standin.StandIns
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * After the first run: the drawer's columns, split into their groups, and its entries; the
 * channel bar's now and next programme of each channel, refreshed when the programme changes.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val standIns = StandIns.start()
    private val launcher = AppLauncher()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test starts any activity, so the stored state is in place at launch.
     */
    @Before
    fun notTheFirstRun() {
        launcher.returningUserWithoutTerms(standIns.api)
    }

    @After
    fun tearDown() {
        launcher.close()
        standIns.close()
    }

    @Test
    fun drawerEntriesOpenWhatTheyName() {
        val main = start()
        val menu = main.findViewById<NavigationView>(R.id.navigation_view).menu
        // Column 106 being in the menu is taken as the sign that the columns have loaded.
        assertTrue(launcher.idleUntil { menu.findItem(106) != null })
        // Titles of one group's items, in menu order.
        fun group(id: Int) = List(menu.size()) { menu.getItem(it) }.filter { it.groupId == id }.map { it.title.toString() }
        assertEquals(listOf("港聞", "交通消息", "財經"), group(R.id.group_breakfast_show))
        assertEquals(listOf("DJ專欄", "節目精華", "最新熱話"), group(R.id.group_article_channel))

        menu.performIdentifierAction(106, 0)
        // Opening column 106 is checked by a headline in the view pager, not by a destination.
        assertTrue(launcher.idleUntil { "財經：恒指收市" in texts(main.findViewById(R.id.viewpager)) })

        menu.performIdentifierAction(R.id.nav_setting, 0)
        assertTrue(launcher.idleUntil { destination(main) == R.id.fragment_settings })
        menu.performIdentifierAction(104, 0)
        assertTrue(launcher.idleUntil { "本港新聞：天文台發出預警" in texts(main.findViewById(R.id.viewpager)) })
        // Coming from settings, column 104 opens on the article list pager.
        assertEquals(R.id.fragment_article_list_pager, destination(main))

        menu.performIdentifierAction(R.id.nav_timetable, 0)
        assertTrue(launcher.idleUntil { destination(main) == R.id.fragment_timetable_pager })

        // The browser is installed before the tap that opens the website.
        launcher.installBrowser()
        menu.performIdentifierAction(R.id.nav_903_website, 0)
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.radio-portal.example", browser.dataString)
    }

    @Test
    fun channelBarShowsEachChannelsNowAndNextAndMovesOnWhenTheProgrammeEnds() {
        val main = start()
        // The app's own repositories are fetched by name from its graph, so the expected
        // programmes come from the same source as the bar.
        val timetables = AppGraph.get<TimetableRepository>("timetableRepository")
        val serverTime = AppGraph.get<ServerTimeRepository>("serverTimeRepository")
        // Channel number mapped to the ids of its now and next TextViews.
        val views = mapOf(1 to (R.id.current_program881 to R.id.next_program881),
            2 to (R.id.current_program903 to R.id.next_program903), 4 to (R.id.current_program864 to R.id.next_program864))
        fun shown(channel: Int) = views.getValue(channel).toList().map { main.findViewById<TextView>(it).text.toString() }
        // The next slot is the one that covers the second after the current slot ends,
        // scheduleEndTs + 1. Either lookup throws if the timetable has no slot there.
        fun onAir(channel: Int) = runBlocking {
            val now = timetables.getCurrentTimetable(channel)!!
            now to timetables.getTimetable(channel, now.scheduleEndTs + 1L)!!
        }

        // Each channel's two texts must equal the programme names, now and then next.
        assertTrue(launcher.idleUntil { views.keys.all { shown(it) == onAir(it).toList().map { slot -> slot.programName } } })

        // The idle below treats timestamps as seconds: a slot ending 600 s after the server's now
        // gives 600 + 31 × 60 = 2,460 s.
        val (now, next) = onAir(1)
        // The refresh is due at the next half hour of the wall clock, which the looper's clock does not move:
        // a further half hour past the programme's end takes in one refresh after it, whatever the hour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(now.scheduleEndTs - serverTime.getCurrentTime() + 31 * 60))
        // The current programme shown for channel 1 must become the one that was next when the
        // slot pair was read before the idle.
        assertTrue(launcher.idleUntil { shown(1)[0] == next.programName })
    }

    private fun start(): MainActivity =
        launcher.startFromLauncher() as MainActivity

    private fun destination(main: MainActivity) = main.findNavController().currentDestination?.id

    /**
     * Collects the text of shown TextViews, depth first, cutting hidden branches at their root.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> List(view.childCount) { view.getChildAt(it) }.flatMap(::texts)
        else -> emptyList()
    }
}
