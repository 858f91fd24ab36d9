/*
 * Builds Retrofit instances on top of OkHttpFactory and creates API service proxies from them.
 * Both instances share the lazy Gson converter and the base URL. pinnerClient copies commonClient
 * and swaps in the pinned OkHttp client.
 */
package cn.pritanor.android.retrofit.common

import cn.pritanor.android.retrofit.utils.GsonUtils

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    private val gsonFactory by lazy {
        GsonConverterFactory.create(GsonUtils.getGsonForRetrofit())
    }

    private val commonClient by lazy {
        Retrofit.Builder()
            .client(OkHttpFactory.getClient(false))
            .baseUrl("https://a.radio.example/")
            .addConverterFactory(gsonFactory)
            .build()
    }

    private val pinnerClient by lazy {
        commonClient.newBuilder()
            .client(OkHttpFactory.getClient(true))
            .build()
    }

    private fun getClient(isHttps: Boolean): Retrofit {
        return if (isHttps) {
            pinnerClient
        } else {
            commonClient
        }
    }

    @JvmStatic
    fun <Api> createService(serviceClass : Class<Api>, isHttps: Boolean) : Api = getClient(isHttps).create(serviceClass)
}
