/*
 * Checks ArticleListTrafficNewsViewModel against real repositories that read from an in-process
 * MockWebServer and the app database, with the device location fixed. The server answers only the
 * district list and column 33's article list; every other path gets a 404. Each test sets the
 * filter with onFiltered, calls refresh, then waits with first on districtNameStream and uiState.
 * Each wait has a 5 s timeout, so a missing emission fails the test instead of hanging it. setUp
 * replaces the main dispatcher and tearDown restores it, then closes the database and stops the
 * server.
 */
package cn.pritanor.android.ui.articlelist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.repository.ArticleRepository
import cn.pritanor.android.data.repository.DistrictRepository
import cn.pritanor.android.data.source.network.apiServiceOn
import cn.pritanor.android.di.DatabaseModule
import cn.pritanor.android.domain.usecase.DefaultGetNearestDistrictUseCase
import cn.pritanor.android.manager.LocationManager
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Traffic news "nearest": the districts come from the server, the one nearest the device's
 * location is picked, and only its news stay in the list.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleListTrafficNewsViewModelTest {
    /**
     * Routing goes by the full request path only, so a query string or another column id falls
     * through to the 404 branch.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/district" -> answer(DISTRICTS)
                "/article/list/33" -> answer(TRAFFIC_NEWS)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    /**
     * Built on the Robolectric application and closed in tearDown, so each test instance gets a
     * fresh database.
     */
    private val database = DatabaseModule.provideAppDatabase(RuntimeEnvironment.getApplication())
    /**
     * Both repositories below get this client, so every fetch in the test reaches the server
     * above.
     */
    private val apiService = apiServiceOn(server)

    /** The device: a fix in Sha Tin. */
    private val locationManager = object : LocationManager {
        // The point 22.381, 114.189 is 0.0039 in latitude and 0.0084 in longitude from Sha Tin
        // (22.3771, 114.1974). It is 0.1027 and 0.0143 from Wan Chai, so Sha Tin is nearer on both
        // axes.
        override val currentLatitude: Double? = 22.381
        override val currentLongitude: Double? = 114.189
        override val isPermissionGranted = true
        override fun observeLifecycle(lifecycle: Lifecycle) = Unit
        override fun startLocationUpdates() = Unit
        override fun stopLocationUpdates() = Unit
        // Permission is granted and the status is SUCCESS, while the update methods do nothing.
        // The nearest-district use case therefore gets the fixed coordinates without any location
        // updates.
        override fun isReadyForLocationUpdates() = LocationManager.Status.SUCCESS
    }

    private lateinit var viewModel: ArticleListTrafficNewsViewModel

    @Before
    fun setUp() {
        // Must run before the view model is built, so that coroutines launched in its scope start
        // eagerly on the test thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Column 33 matches the server's /article/list/33 path. The fragment's newInstance
        // arguments become the SavedStateHandle, so the view model reads its column the same way
        // it does when created for the fragment.
        val column = ArticleColumn(33, "Traffic", 5, "news", "https://a.streaming.example/article/list/33")
        // Each repository gets its own RateLimiter. Only DistrictRepository gets the
        // nearest-district use case built on the fixed location.
        viewModel = ArticleListTrafficNewsViewModel(
            SavedStateHandle.createHandle(
                null,
                ArticleListTrafficNewsFragment.newInstance(column, null, true).arguments
            ),
            ArticleRepository(apiService, DatabaseModule.provideArticleDao(database), RateLimiter()),
            mapArticleListUiStateUseCase(apiService),
            analyticsManager(),
            DistrictRepository(
                apiService,
                DatabaseModule.provideDistrictDao(database),
                RateLimiter(),
                DefaultGetNearestDistrictUseCase(locationManager)
            )
        )
    }

    @After
    fun tearDown() {
        // Main is restored first, then the database and server of this test instance are released.
        Dispatchers.resetMain()
        database.close()
        server.shutdown()
    }

    @Test
    fun nearestKeepsOnlyTheNewsOfTheDistrictNearestTheDevice() = runBlocking {
        // The filter is switched on before refresh, so the refreshed list is expected to arrive
        // already narrowed to one district.
        viewModel.onFiltered(true)
        viewModel.refresh()

        // first { it != null } skips the initial null name and waits for the district that was
        // picked.
        assertEquals("Sha Tin", withTimeout(5_000) { viewModel.districtNameStream.first { it != null } })
        // Waits for a list holding only article 802, whose districtId 7 is Sha Tin's id in
        // DISTRICTS.
        val state = withTimeout(5_000) {
            viewModel.uiState.first { it.articleItems.map { item -> item.title } == listOf("Tolo Highway closed") }
        }
        // NONE means the narrowed list is not treated as empty.
        assertEquals(EmptyListViewState.NONE, state.emptyListViewState)
        // The detail pager then pages through the district's news only.
        assertEquals(listOf(802), viewModel.getFilteredArticles().map { it.articleId })
    }

    @Test
    fun latestShowsTheNewsOfAllDistrictsAgain() = runBlocking {
        viewModel.onFiltered(true)
        viewModel.refresh()
        // Waits for the one-item narrowed list, so that the switch below starts from the filtered
        // state.
        withTimeout(5_000) { viewModel.uiState.first { it.articleItems.size == 1 } }

        // With the filter off, the name goes back to null and both articles return.
        viewModel.onFiltered(false)

        assertEquals(null, withTimeout(5_000) { viewModel.districtNameStream.first { it == null } })
        // Compared as a set, so the order in which the two articles come back doesn't matter.
        val state = withTimeout(5_000) { viewModel.uiState.first { it.articleItems.size == 2 } }
        assertEquals(setOf("Harbour tunnel jam", "Tolo Highway closed"), state.articleItems.map { it.title }.toSet())
        // Without the filter, getFilteredArticles is empty rather than the full list.
        assertEquals(emptyList<Any>(), viewModel.getFilteredArticles())
    }

    private companion object {
        /**
         * These coordinates are what the nearest pick measures against. Ids 3 and 7 tie each
         * district to the articles' districtId.
         */
        const val DISTRICTS = """{"response_code":200,"response":{"district":[
            {"district_id":3,"district_name":"Wan Chai","lat":22.2783,"lng":114.1747},
            {"district_id":7,"district_name":"Sha Tin","lat":22.3771,"lng":114.1974}]}}"""

        /**
         * Both articles are in column 33 and differ only in district, so the district filter alone
         * decides which of them show.
         */
        val TRAFFIC_NEWS = articleListJson(
            articleJson(801, "Harbour tunnel jam", articleColumnId = 33, districtId = 3, districtName = "Wan Chai"),
            articleJson(802, "Tolo Highway closed", articleColumnId = 33, districtId = 7, districtName = "Sha Tin")
        )
    }
}
