/*
 * Builds the timetable stack by hand on a MockWebServer and the app's database, with no dependency
 * injection. One ApiService feeds both ServerTimeRepository and TimetableRepository, so the time
 * answer and the timetable answer must be queued in the order the two requests are made. The test
 * syncs the server time, forces a timetable fetch, then builds TimetableListViewModel for channel
 * 1 and checks which programme it marks as current. setUp replaces Dispatchers.Main with an
 * unconfined test dispatcher so main-thread work runs at once, and tearDown restores it and closes
 * the database and the server.
 */
package cn.pritanor.android.ui.timetable

import androidx.lifecycle.SavedStateHandle
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.data.repository.TimetableRepository
import cn.pritanor.android.data.source.local.database.AppDatabase
import cn.pritanor.android.data.source.network.apiServiceOn
import cn.pritanor.android.di.DatabaseModule
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TimetableListViewModelTest {
    private val server = MockWebServer()
    private val database: AppDatabase = DatabaseModule.provideAppDatabase(RuntimeEnvironment.getApplication())
    private val apiService = apiServiceOn(server)
    private val serverTimeRepository = ServerTimeRepository(apiService)
    private val timetableRepository = TimetableRepository(
        apiService,
        DatabaseModule.provideTimetableDao(database),
        serverTimeRepository,
        RateLimiter(),
    )

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        database.close()
        server.shutdown()
    }

    @Test
    fun theProgrammeOnAirAtTheServerTimeIsTheCurrentOne() = runBlocking {
        // The server's clock is in November 2023, years before the device's: only the server time
        // puts "Morning News" on air.
        server.enqueue(MockResponse().setBody("""{"t":1700010000}"""))
        // MockWebServer answers in queue order: the time body serves syncServerTime, then the
        // timetable serves requestTimetables.
        server.enqueue(MockResponse().setBody(TIMETABLE))
        serverTimeRepository.syncServerTime()
        timetableRepository.requestTimetables(isForced = true)

        val viewModel = TimetableListViewModel(
            SavedStateHandle(mapOf("args_channel_id" to 1, "arg_schedule_date" to "2023-11-15")),
            timetableRepository,
            serverTimeRepository,
        )
        // A collector stays subscribed while the update is triggered. first then waits up to 5 s
        // for a state that has items.
        val subscription = launch(Dispatchers.Unconfined) { viewModel.getUiState().collect {} }
        // As the list screen does when it is resumed.
        viewModel.triggerDisplayUpdate()
        val uiState = withTimeout(5_000) { viewModel.getUiState().first { it.timetableItems.isNotEmpty() } }
        // Cancelled before the asserts, because runBlocking would otherwise wait forever on a
        // collector that never ends.
        subscription.cancel()

        assertEquals(listOf("Night Owl", "Morning News", "Noon Show"), uiState.timetableItems.map { it.programName })
        // Server time 1700010000 lies between Morning News's start 1699999200 and end 1700013600.
        // It is after Night Owl's end and before Noon Show's start, so index 1 is the current one.
        assertEquals(1, uiState.currentTimetableIndex)
        assertEquals(listOf(false, true, false), uiState.timetableItems.map { it.isCurrent })
        // startEndTime joins the display start and end times with " - ".
        assertEquals("06:00 - 10:00", uiState.timetableItems[1].startEndTime)
    }

    private companion object {
        // Channel 1 on 2023-11-15 (Hong Kong time), and one programme of another channel.
        const val TIMETABLE = """{"response_code":200,"response":{"timetable":[
            {"channel_id":1,"display_start_time":"00:00","display_end_time":"06:00","program_id":1,
             "program_name":"Night Owl","schedule_date":"2023-11-15","schedule_start_ts":1699977600,"schedule_end_ts":1699999200},
            {"channel_id":1,"display_start_time":"06:00","display_end_time":"10:00","program_id":2,
             "program_name":"Morning News","schedule_date":"2023-11-15","schedule_start_ts":1699999200,"schedule_end_ts":1700013600},
            {"channel_id":1,"display_start_time":"10:00","display_end_time":"13:00","program_id":3,
             "program_name":"Noon Show","schedule_date":"2023-11-15","schedule_start_ts":1700013600,"schedule_end_ts":1700024400},
            {"channel_id":2,"display_start_time":"06:00","display_end_time":"10:00","program_id":4,
             "program_name":"Other Channel","schedule_date":"2023-11-15","schedule_start_ts":1699999200,"schedule_end_ts":1700013600}]}}"""
    }
}
