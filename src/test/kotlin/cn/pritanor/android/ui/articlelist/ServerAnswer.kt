package cn.pritanor.android.ui.articlelist

import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse

/**
 * The server's answer, a moment after the request as over a network: the ApiService's suspend
 * calls return kotlin.Result, and an answer that arrives before the call has suspended reaches the
 * caller boxed (ClassCastException), which a test on the same machine can otherwise hit.
 */
internal fun answer(body: String): MockResponse = MockResponse().setBody(body).setBodyDelay(50, TimeUnit.MILLISECONDS)
