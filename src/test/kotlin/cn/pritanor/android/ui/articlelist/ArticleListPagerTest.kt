/*
 * Serves three article columns from a MockWebServer and loads them through ArticleColumnRepository
 * into a Room database. It then builds ArticleListPagerViewModel on them and lets
 * ArticleListPagerAdapter create one fragment per column under a host fragment. One test checks
 * the fragment class made for each column type. The other gives the third page's arguments to an
 * ArticleListViewModel and checks that it requests and shows that column's articles. Main is
 * replaced by an unconfined test dispatcher while a test runs, and the IO scope, database and
 * server are closed after it.
 */
package cn.pritanor.android.ui.articlelist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import cn.pritanor.android.data.repository.ArticleColumnRepository
import cn.pritanor.android.data.repository.ArticleRepository
import cn.pritanor.android.data.source.network.apiServiceOn
import cn.pritanor.android.di.DatabaseModule
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The article list pager: the columns come from the server through ArticleColumnRepository, and
 * each column type gets its own page, whose view model reads the column the pager gave it.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleListPagerTest {
    private val server = MockWebServer()
    private val database = DatabaseModule.provideAppDatabase(RuntimeEnvironment.getApplication())
    /**
     * SupervisorJob keeps one failed child from cancelling the rest; the scope is cancelled in
     * tearDown.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val apiService = apiServiceOn(server)
    private val columnRepository =
        ArticleColumnRepository(ioScope, apiService, DatabaseModule.provideArticleColumnDao(database), RateLimiter())

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        ioScope.cancel()
        database.close()
        server.shutdown()
    }

    @Test
    fun eachColumnTypeGetsItsPage() {
        val pages = pagesOfServedColumns()

        assertEquals(
            listOf(
                ArticleListSoundColumnFragment::class.java,
                ArticleListTrafficNewsFragment::class.java,
                ArticleListFragment::class.java
            ),
            pages.map { it.javaClass }
        )
    }

    @Test
    fun aPageLoadsTheColumnThePagerGaveIt() = runBlocking {
        // The third page is the News column, whose articles the server must be asked for at
        // /article/list/15.
        val page = pagesOfServedColumns()[2]
        server.enqueue(answer(articleListJson(articleJson(701, "Typhoon", articleColumnId = 15))))
        // The handle carries the page's own arguments, just as the fragment would pass them to its
        // view model.
        val viewModel = ArticleListViewModel(
            SavedStateHandle.createHandle(null, page.arguments),
            ArticleRepository(apiService, DatabaseModule.provideArticleDao(database), RateLimiter()),
            mapArticleListUiStateUseCase(apiService),
            analyticsManager()
        )

        viewModel.refresh()

        // takeRequest blocks until the refresh's request has arrived.
        assertEquals("/article/list/15", server.takeRequest().path)
        // first suspends until a state with articles shows up, and withTimeout bounds the wait at
        // 5 s.
        val state = withTimeout(5_000) { viewModel.uiState.first { it.articleItems.isNotEmpty() } }
        assertEquals(listOf("Typhoon"), state.articleItems.map { it.title })
        // The standalone pager (no home page tab) lets its pages refresh by a pull.
        assertTrue(viewModel.allowSwipeRefresh)
    }

    private fun pagesOfServedColumns(): List<Fragment> = runBlocking {
        server.enqueue(answer(COLUMNS))
        // The column request must reach the server now, as the path check on the next line
        // confirms.
        columnRepository.requestArticleColumns(isForced = true)
        assertEquals("/article/column", server.takeRequest().path)
        val viewModel = ArticleListPagerViewModel(
            SavedStateHandle(mapOf("articleColumnId" to 0)),
            columnRepository,
            analyticsManager()
        )
        // The repository's cached list follows the database a moment after the write.
        withTimeout(5_000) { while (viewModel.articleColumns.size < 3) delay(10) }

        // setup brings the activity to resumed, and commitNow adds the host fragment at once, so
        // it is attached before the adapter is built on it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val adapter = ArticleListPagerAdapter(
            host,
            viewModel.articleColumns,
            viewModel.homePageTab?.title,
            viewModel.shouldAllowSwipeRefresh
        )
        // One fragment per position, created but never attached.
        List(adapter.itemCount) { adapter.createFragment(it) }
    }

    private companion object {
        /**
         * Column types 1, 5 and 4 in this order, which the first test expects as the sound column,
         * traffic news and plain list pages.
         */
        const val COLUMNS = """{"response_code":200,"response":{"article_column":[
            {"category_id":"2_21","article_column_name":"DJ","article_column_type":1,"type":"article","source_url":"https://a.streaming.example/article/list/21"},
            {"category_id":"2_33","article_column_name":"Traffic","article_column_type":5,"type":"news","source_url":"https://a.streaming.example/article/list/33"},
            {"category_id":"2_15","article_column_name":"News","article_column_type":4,"type":"news","source_url":"https://a.streaming.example/article/list/15"}]}}"""
    }
}
