/*
 * Drives ArticleRepository against MockWebServer and a database built on the test application. One
 * test checks that a fetched article list is stored, nested fields included, and streamed back by
 * column id. The other shows that a failed request stores nothing and that the next unforced call
 * still reaches the server.
 */
package cn.pritanor.android.data.repository

import cn.pritanor.android.data.model.ArticleColumn
import cn.pritanor.android.data.model.ArticleContent
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.RelatedArticle
import cn.pritanor.android.data.source.local.database.AppDatabase
import cn.pritanor.android.data.source.network.apiServiceOn
import cn.pritanor.android.di.DatabaseModule
import cn.pritanor.android.manager.RateLimiter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleRepositoryTest {
    private val server = MockWebServer()
    private val database: AppDatabase = DatabaseModule.provideAppDatabase(RuntimeEnvironment.getApplication())
    private val repository = ArticleRepository(
        apiServiceOn(server),
        DatabaseModule.provideArticleDao(database),
        RateLimiter(),
    )
    /**
     * Article requests for this column are expected at the path of its source URL.
     */
    private val column = ArticleColumn(15, "News", 4, "news", "https://a.streaming.example/article/list/15")

    @After
    fun tearDown() {
        database.close()
        server.shutdown()
    }

    @Test
    fun requestedArticlesAreStoredAndStreamedBack() = runBlocking {
        server.enqueue(MockResponse().setBody(ARTICLE_LIST))

        repository.requestArticles(column, isForced = false)

        // The request path is the path of the column's source URL.
        assertEquals("/article/list/15", server.takeRequest().path)
        // single() fails unless exactly one article is stored for column 15.
        val article = repository.getArticlesStream(15).first().single()
        // The expected media is built from IMAGE: media_type 3, caption, a null source, shoot_by,
        // thumbnail and url.
        val image = ArticleMedia(3, "Harbour", null, "Lee", "https://img/t.jpg", "https://img/1.jpg")
        assertEquals(701, article.articleId)
        assertTrue(article.isNewsType && article.isHighlight)
        assertEquals(listOf(image), article.image)
        // The content block's resource is IMAGE too, so it parses to the same media.
        assertEquals(listOf(ArticleContent(2, "", 1, image)), article.articleContent)
        assertEquals(listOf(RelatedArticle(690, "Before")), article.relatedArticle)
        assertEquals("Wan Chai", article.district.single().districtName)
    }

    @Test
    fun failedRequestStoresNothingAndLetsTheNextCallRetry() = runBlocking {
        // MockWebServer serves responses in queue order, so the first call gets 500 and the second
        // gets the list.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody(ARTICLE_LIST))

        repository.requestArticles(column, isForced = false)
        assertTrue(repository.getArticlesStream(15).first().isEmpty())

        // Not forced: only the limiter reset after the failure lets this one through.
        repository.requestArticles(column, isForced = false)
        // A count of 2 shows that the second, unforced call reached the server after the failure.
        assertEquals(2, server.requestCount)
        assertEquals(1, repository.getArticlesStream(15).first().size)
    }

    private companion object {
        /**
         * IMAGE is spliced into ARTICLE_LIST twice, as the article's image and as its content
         * resource.
         */
        const val IMAGE = """{"media_type":3,"caption":"Harbour","thumbnail":"https://img/t.jpg",
            "url":"https://img/1.jpg","source":null,"shoot_by":"Lee"}"""
        const val ARTICLE_LIST = """{"response_code":200,"response":{"article":[{
            "article_id":701,"article_column_id":15,"article_column_type":4,"title":"Typhoon",
            "content":"<p>Signal 8</p>","content_id":9001,"content_type":1,"highlight":1,
            "last_update_ts":1700000100,"schedule_ts":1700000000,"share_url":"https://share/701",
            "image":[$IMAGE],"audio":[],"video":[],"program_host_id":0,"program_id":12,
            "program_name":"News","district":[{"district_id":3,"district_name":"Wan Chai","lat":22.27,"lng":114.17}],
            "article_content":[{"article_content_type":2,"content":"","display_order":1,"resource":$IMAGE}],
            "article_template_id":2,"thumbnail":"https://img/t.jpg",
            "related_article":[{"article_id":690,"title":"Before"}],"author":"Desk"}]}}"""
    }
}
