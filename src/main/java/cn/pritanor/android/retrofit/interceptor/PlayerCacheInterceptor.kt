/*
 * Treats a player_cache_identifier query parameter as a marker and strips it before the request
 * goes out. Replies to unmarked requests get Cache-Control: no-store; marked requests keep the
 * server's caching header.
 */
package cn.pritanor.android.retrofit.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class PlayerCacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val identifier = "player_cache_identifier"
        val url = chain.request().url

        val hasIdentifier = url.queryParameter(identifier) != null

        // Remove player_cache_identifier from url
        val newRequest = if (hasIdentifier) {
            // Every occurrence is removed. For example, "a.mp4?x=1&player_cache_identifier=7"
            // becomes "a.mp4?x=1".
            val newUrl = url.newBuilder().removeAllQueryParameters(identifier).build()
            chain.request().newBuilder().url(newUrl).build()
        } else {
            chain.request()
        }

        val response = chain.proceed(newRequest)

        // If identifier existed, remain cache
        return if (!hasIdentifier) {
            // Overwrites any Cache-Control header the server sent, so whatever reads this response
            // sees it as not storable.
            response.newBuilder().header("Cache-Control", "no-store").build()
        } else {
            response
        }
    }

    companion object
}
