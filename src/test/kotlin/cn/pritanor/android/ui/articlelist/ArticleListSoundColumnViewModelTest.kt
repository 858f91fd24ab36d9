/*
 * Builds ArticleListSoundColumnViewModel with real repositories over a MockWebServer whose
 * dispatcher answers by path, then refreshes it and drives the DJ filter through the host items'
 * click handlers. The host row is an "all" item followed by the two served hosts. Picking host 11
 * narrows uiState to that host's two articles and fills filteredArticles with them. Picking "all"
 * brings back all three articles and leaves filteredArticles empty.
 */
package cn.pritanor.android.ui.articlelist

import androidx.lifecycle.SavedStateHandle
import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.repository.ArticleRepository
import cn.pritanor.android.data.repository.ProgramHostRepository
import cn.pritanor.android.data.source.network.apiServiceOn
import cn.pritanor.android.di.DatabaseModule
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
 * The sound column's DJ filter: the hosts come from the server behind an "all" entry; picking a
 * host keeps only that host's articles, "all" shows every article again.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleListSoundColumnViewModelTest {
    /**
     * A dispatcher rather than a queue: it answers by path, in any order and any number of times,
     * and gives 404 for any other path.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/soundcolumn/programhost" -> answer(PROGRAM_HOSTS)
                "/article/list/21" -> answer(
                    articleListJson(
                        articleJson(901, "Morning talk", articleColumnId = 21, programHostId = 11),
                        articleJson(902, "Night songs", articleColumnId = 21, programHostId = 12),
                        articleJson(903, "Morning quiz", articleColumnId = 21, programHostId = 11)
                    )
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    private val database = DatabaseModule.provideAppDatabase(RuntimeEnvironment.getApplication())
    private val apiService = apiServiceOn(server)
    /**
     * Built in setUp once Main has been replaced.
     */
    private lateinit var viewModel: ArticleListSoundColumnViewModel

    @Before
    fun setUp() {
        // Set before the view model is built, so anything it launches in its constructor runs on
        // the test dispatcher.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Column id 21 is the one whose list the dispatcher serves.
        val column = ArticleColumn(21, "DJ", 1, "article", "https://a.streaming.example/article/list/21")
        viewModel = ArticleListSoundColumnViewModel(
            RuntimeEnvironment.getApplication(),
            SavedStateHandle.createHandle(
                null,
                ArticleListSoundColumnFragment.newInstance(column, null, true).arguments
            ),
            ArticleRepository(apiService, DatabaseModule.provideArticleDao(database), RateLimiter()),
            mapArticleListUiStateUseCase(apiService),
            analyticsManager(),
            ProgramHostRepository(apiService, DatabaseModule.provideProgramHostDao(database), RateLimiter())
        )
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        database.close()
        server.shutdown()
    }

    @Test
    fun pickingAHostKeepsOnlyItsArticlesAndAllShowsEveryArticle() = runBlocking {
        viewModel.refresh()
        val hosts = withTimeout(5_000) {
            // Three items are "all" plus the two hosts.
            viewModel.programHostsUiState.first { it.programHostItems.size == 3 }.programHostItems
        }
        // All three articles must be in before the filter is applied, so the later sizes come from
        // the filter alone.
        withTimeout(5_000) { viewModel.uiState.first { it.articleItems.size == 3 } }

        // The row as the adapter clicks it: "all" first, then the hosts in server order.
        assertEquals(listOf(11, 12), hosts.drop(1).map { (it as ProgramHostItemUiState.ProgramHostItem).programHostId })
        // Item 1 is host 11, the first host after "all".
        hosts[1].onItemClicked()

        val filtered = withTimeout(5_000) { viewModel.uiState.first { it.articleItems.size == 2 } }
        assertEquals(setOf("Morning talk", "Morning quiz"), filtered.articleItems.map { it.title }.toSet())
        // The detail pager then pages through this host's articles only.
        assertEquals(setOf(901, 903), viewModel.filteredArticles.map { it.articleId }.toSet())

        // Item 0 is "all".
        hosts[0].onItemClicked()

        withTimeout(5_000) { viewModel.uiState.first { it.articleItems.size == 3 } }
        // With "all" picked, filteredArticles is empty and not the full list.
        assertEquals(emptyList<Any>(), viewModel.filteredArticles)
    }

    private companion object {
        const val PROGRAM_HOSTS = """{"response_code":200,"response":{"program_host":[
            {"program_host_id":11,"name":"Alice","profile_pic_url":"https://img/alice.jpg"},
            {"program_host_id":12,"name":"Bob","profile_pic_url":"https://img/bob.jpg"}]}}"""
    }
}
