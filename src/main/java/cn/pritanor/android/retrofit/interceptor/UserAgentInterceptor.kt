/*
 * Overwrites the User-Agent of every request with one fixed value before the request is sent.
 */
package cn.pritanor.android.retrofit.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * A network interceptor, so it runs after OkHttp's own bridge and the app's User-Agent replaces
 * OkHttp's default on the wire; the value is the one HeaderInterceptor sends.
 */
class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any existing value rather than adding a second User-Agent line.
        val request = chain.request().newBuilder()
            .header("User-Agent", USER_AGENT)
            .build()
        return chain.proceed(request)
    }

    companion object {
        private const val USER_AGENT = "HKToolbar_Android/2.8.42"
    }
}
