/*
 * Wires ApiService to a MockWebServer so that the call adapter tests run the app's Retrofit setup
 * without reaching any outside host.
 */
package cn.pritanor.android.data.source.network

import cn.pritanor.android.di.NetworkModule
import cn.pritanor.android.retrofit.calladapter.ApiResultCallAdapterFactory
import cn.pritanor.android.retrofit.calladapter.ResultCallAdapterFactory
import cn.pritanor.android.retrofit.interceptor.HostInterceptor
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer

/**
 * The ApiService as NetworkModule builds it (Moshi with its enum adapters, both call adapter
 * factories), on a client that sends every request, absolute URLs included, to the mock server.
 */
fun apiServiceOn(server: MockWebServer): ApiService {
    // HostInterceptor is given the server's host name and port, and it is the client's only
    // interceptor.
    val client = OkHttpClient.Builder()
        .addInterceptor(HostInterceptor(server.hostName, server.port))
        .build()
    // Only the client differs from the app's wiring; the converter and both adapter factories come
    // from NetworkModule unchanged.
    val retrofit = NetworkModule.provideRetrofit(
        client,
        NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi()),
        ResultCallAdapterFactory(),
        ApiResultCallAdapterFactory(),
    )
    return NetworkModule.provideApiService(retrofit)
}
