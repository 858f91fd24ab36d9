/*
 * Reads non-2xx response bodies as ErrorModel JSON and fires appUpdateNotifier when responseCode
 * matches. It only peeks at the body and returns the response itself unchanged to the next layer.
 */
package cn.pritanor.android.retrofit.interceptor

import cn.pritanor.android.data.source.network.response.ErrorModel
import cn.pritanor.android.notifier.EventNotifier
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response

/**
 * App Update Interceptor, when server returns error code 19, emit app update event
 */
class AppUpdateInterceptor(
    private val appUpdateNotifier: EventNotifier,
    private val moshi: Moshi,
) : Interceptor {

    /**
     * The Moshi adapter is built on the first error response and reused after that.
     */
    private val jsonAdapter: JsonAdapter<ErrorModel> by lazy { moshi.adapter(ErrorModel::class.java) }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (!response.isSuccessful) {
            try {
                val source = response.body!!.source()
                // request(Long.MAX_VALUE) buffers the whole body. Parsing a clone of that buffer
                // leaves the original bytes unread, so the converter downstream can still consume
                // them.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer
                val errorModel = jsonAdapter.fromJson(buffer.clone())

                if (errorModel != null && errorModel.responseCode == 19) {
                    appUpdateNotifier.notifyEvent()
                }
            } catch (e: Exception) {
                // ignore it
            }
        }

        return response
    }
}
