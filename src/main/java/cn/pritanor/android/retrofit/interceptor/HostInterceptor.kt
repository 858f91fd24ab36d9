/*
 * Rewrites the scheme, host and port of each request URL while keeping its path and query. The
 * interceptor is built from a system property; when the property is unset, fromSetting gives null
 * and requests pass through untouched.
 */
package cn.pritanor.android.retrofit.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request to the server at [host]:[port] over plain http, keeping its path and query;
 * requests already addressed to [host] go unchanged. Runs and tests use it to reach the stand-in
 * servers on this machine in place of the hosts the code names.
 */
class HostInterceptor(
    private val host: String,
    private val port: Int,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request already on host passes through unchanged even when its port differs from port.
        if (request.url.host == host) return chain.proceed(request)
        val url = request.url.newBuilder().scheme("http").host(host).port(port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        /**
         * The host setting, a system property of the form "127.0.0.1:8080". Unset, the hosts the
         * code names are used.
         */
        const val PROPERTY = "cn.pritanor.android.host"

        /** The interceptor for the host setting, or null when it is not set. */
        fun fromSetting(): HostInterceptor? =
            System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.let {
                HostInterceptor(it.substringBeforeLast(':'), it.substringAfterLast(':').toInt())
            }
    }
}
