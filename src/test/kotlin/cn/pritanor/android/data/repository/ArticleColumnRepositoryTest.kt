/*
 * Feeds ArticleColumnRepository a column list from MockWebServer and checks that the stored
 * columns keep the response order and can be read back by column id. The repository runs on a
 * supervisor scope using the IO dispatcher, and tearDown cancels that scope before closing the
 * database and shutting down the server.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.source.local.database.AppDatabase
import cn.pritanor.android.data.source.network.apiServiceOn
import cn.pritanor.android.di.DatabaseModule
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleColumnRepositoryTest {
    private val server = MockWebServer()
    /**
     * The database is built on the test application and closed after each test.
     */
    private val database: AppDatabase = DatabaseModule.provideAppDatabase(RuntimeEnvironment.getApplication())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val repository = ArticleColumnRepository(
        scope,
        apiServiceOn(server),
        DatabaseModule.provideArticleColumnDao(database),
        RateLimiter(),
    )

    @After
    fun tearDown() {
        scope.cancel()
        database.close()
        server.shutdown()
    }

    @Test
    fun columnsKeepTheServerOrderAndAreFoundByColumnId() = runBlocking {
        // category_id "2_31" is expected to give articleColumnId 31, and "2_15" to give 15.
        server.enqueue(MockResponse().setBody("""{"response_code":200,"response":{"article_column":[
            {"category_id":"2_31","article_column_name":"DJ","article_column_type":1,"type":"article","source_url":"https://s/31"},
            {"category_id":"2_15","article_column_name":"News","article_column_type":4,"type":"news","source_url":"https://s/15"}]}}"""))

        repository.requestArticleColumns(isForced = true)

        val news = ArticleColumn(15, "News", 4, "news", "https://s/15")
        // The order 31 then 15 is the response's order, not a numeric sort.
        assertEquals(listOf(31, 15), repository.getArticleColumnsStream().first().map { it.articleColumnId })
        // The column read back by id 15 equals one built from that entry's name, type number, type
        // and source_url.
        assertEquals(news, repository.getArticleColumn(15))
    }
}
