/*
 * Exercises the app's Retrofit call adapters against a MockWebServer: each test enqueues canned
 * responses, calls an ApiService method and checks the Result it returns. Enveloped endpoints
 * unwrap a response_code and response pair, and their error codes map to the app's API exceptions.
 * Plain endpoints parse the body directly. HTTP, network and request-building failures all come
 * back as failed Results instead of thrown exceptions.
 */
package cn.pritanor.android.data.source.network

import cn.pritanor.android.data.source.network.response.DataNotFoundException
import cn.pritanor.android.data.source.network.response.UnAuthorizedException
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException

class ApiServiceCallAdapterTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server, which tearDown
     * shuts down.
     */
    private val server = MockWebServer()
    /**
     * Built at construction, the service already sends its requests to this instance's server.
     */
    private val api = apiServiceOn(server)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun envelopeWithCode200GivesItsResponse() = runBlocking {
        // response_code 200 makes the adapter return the inner response object.
        server.enqueue(MockResponse().setBody("""{"response_code":200,"response":{"app_token":"tk-1"}}"""))

        val result = api.getAppToken()

        assertEquals("tk-1", result.getOrThrow().appToken)
        // The recorded request shows the relative path the service uses for the app token.
        assertEquals("/app/apptoken/2001", server.takeRequest().path)
    }

    @Test
    fun envelopeWithErrorCodeFailsWithItsApiException() = runBlocking {
        // A non-200 response_code becomes an exception even though the HTTP status is 200; code 6
        // maps to DataNotFoundException.
        server.enqueue(MockResponse().setBody("""{"response_code":6,"response":{"app_token":""}}"""))

        assertTrue(api.getAppToken().exceptionOrNull() is DataNotFoundException)
    }

    @Test
    fun httpErrorIsReadThroughTheErrorBody() = runBlocking {
        // On a 401 the envelope is read from the error body, and its code 10004 gives
        // UnAuthorizedException.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"response_code":10004}"""))

        assertTrue(api.getAppToken().exceptionOrNull() is UnAuthorizedException)
    }

    /**
     * The timeout makes the test fail instead of hanging if an empty 204 left the call suspended.
     */
    @Test(timeout = 10_000)
    fun successWithoutBodyIsAFailedResult() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(204))

        // A 204 has no body to unwrap, so the Result carries an HttpException with that status
        // code.
        assertEquals(204, (api.getAppToken().exceptionOrNull() as HttpException).code())
    }

    @Test
    fun networkErrorBecomesAFailedResult() = runBlocking {
        // The server drops the connection at once, so OkHttp's IOException comes back inside the
        // Result.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))

        assertTrue(api.getAppToken().exceptionOrNull() is IOException)
    }

    @Test
    fun requestFailingBeforeItIsSentIsAFailedResult() = runBlocking {
        // No request can be built for this URL, so the failure comes back within enqueue, before
        // the caller has suspended
        assertTrue(api.getArticleList("ftp://x/list").exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun plainBodyWithoutEnvelope() = runBlocking {
        // Responses are served in the order they were queued: the first call gets the JSON and the
        // second gets the 503.
        server.enqueue(MockResponse().setBody("""{"ip":"10.0.0.7"}"""))
        server.enqueue(MockResponse().setResponseCode(503))

        assertEquals("10.0.0.7", api.getIpAddress().getOrThrow().ip)
        assertEquals(503, (api.getIpAddress().exceptionOrNull() as HttpException).code())
    }
}
