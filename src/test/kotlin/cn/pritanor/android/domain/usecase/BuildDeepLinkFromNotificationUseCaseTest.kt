/*
 * Checks how BuildDeepLinkFromNotificationUseCase turns a push data map into an app deep link; the
 * use case is invoked directly as a function on the map.
 */
package cn.pritanor.android.domain.usecase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuildDeepLinkFromNotificationUseCaseTest {

    private val buildDeepLink = BuildDeepLinkFromNotificationUseCase()

    @Test
    fun articlePushGivesArticleDetailLink() {
        val data = mapOf("action" to "article_detail", "article_id" to "123", "article_column_id" to "7")
        // With both ids numeric, the link carries both query parameters.
        assertEquals("hktoolbar://articledetail?article_id=123&article_column_id=7", buildDeepLink(data))
        // A non-numeric column id is left out, but the link is still built from the article id.
        assertEquals(
            "hktoolbar://articledetail?article_id=123",
            buildDeepLink(mapOf("action" to "article_detail", "article_id" to "123", "article_column_id" to "x"))
        )
    }

    @Test
    fun noLinkWithoutNumericArticleIdOrForOtherActions() {
        // Without a numeric article id, or for any action other than article_detail, no link is
        // built and the result is null.
        assertNull(buildDeepLink(mapOf("action" to "article_detail", "article_id" to "abc")))
        assertNull(buildDeepLink(mapOf("action" to "open_app", "article_id" to "123")))
    }
}
