/*
 * Holds the shared builders for the article list tests: a MockResponse whose body comes after a
 * short delay, an AnalyticsManager whose Analytics drop every event, and the app's use case chain
 * that maps article lists to UI state. It also writes JSON for one article and for a whole article
 * list answer in the shape the server sends. Each builder returns a new object, so tests share
 * nothing through them.
 */
package cn.pritanor.android.ui.articlelist

import android.os.Bundle
import cn.pritanor.android.analytics.Analytics
import cn.pritanor.android.analytics.AnalyticsManager
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.domain.usecase.FormatArticleDateUseCase
import cn.pritanor.android.domain.usecase.FormatArticleRelativeDateUseCase
import cn.pritanor.android.domain.usecase.HasArticleMediaTypeUseCase
import cn.pritanor.android.domain.usecase.MapArticleItemUiStateUseCase
import cn.pritanor.android.domain.usecase.MapArticleListUiStateUseCase
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse

/**
 * The server's answer, a moment after the request as over a network: the ApiService's suspend
 * calls return kotlin.Result, and an answer that arrives before the call has suspended reaches the
 * caller boxed (ClassCastException), which a test on the same machine can otherwise hit.
 */
internal fun answer(body: String): MockResponse = MockResponse().setBody(body).setBodyDelay(50, TimeUnit.MILLISECONDS)

/** Analytics that go nowhere (the Firebase end of AnalyticsManager). */
internal fun analyticsManager() = AnalyticsManager(object : Analytics {
    // Every event is dropped, whatever its name or params.
    override fun logEvent(event: String, params: Bundle?) = Unit
})

/** The list rows as the app maps them, dates against the server time. */
internal fun mapArticleListUiStateUseCase(apiService: ApiService) = MapArticleListUiStateUseCase(
    MapArticleItemUiStateUseCase(
        FormatArticleRelativeDateUseCase(ServerTimeRepository(apiService), FormatArticleDateUseCase()),
        HasArticleMediaTypeUseCase()
    )
)

/** One article of an article list answer. */
internal fun articleJson(
    id: Int,
    title: String,
    articleColumnId: Int,
    programHostId: Int = 0,
    districtId: Int = 0,
    districtName: String = ""
): String {
    // A district id of 0 gives an empty district array; districtId 3 with name "North" gives one
    // entry with lat and lng at 0.
    val district = if (districtId == 0) "" else
        """{"district_id":$districtId,"district_name":"$districtName","lat":0,"lng":0}"""
    // The title is placed in the JSON as it is, so a title must not hold quotes or backslashes;
    // the timestamps and other fields are the same for every article.
    return """{"article_id":$id,"article_column_id":$articleColumnId,"article_column_type":4,"title":"$title",
        "content":"","content_id":0,"content_type":1,"highlight":0,"last_update_ts":1700000100,
        "schedule_ts":1700000000,"share_url":"https://share/$id","image":[],"audio":[],"video":[],
        "program_host_id":$programHostId,"program_id":0,"program_name":"","district":[$district],
        "article_content":[],"article_template_id":1,"thumbnail":"","related_article":[],"author":""}"""
}

/**
 * Joins the article objects with commas inside the article array; with no arguments, the array is
 * empty.
 */
internal fun articleListJson(vararg articles: String) =
    """{"response_code":200,"response":{"article":[${articles.joinToString(",")}]}}"""
