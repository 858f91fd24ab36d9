/*
 * Builds the app's OkHttp clients as a chain of lazily created variants. commonClient sets
 * timeouts and interceptors, pinnerClient adds certificate pinning, playerClient adds a cookie
 * jar, and cachedPlayerClient adds a disk cache. Each variant derives from the previous one
 * through newBuilder, so they share the connection pool and dispatcher and differ only in the
 * added setting. Nothing is built until first use, and getClient picks between the plain and
 * pinned clients.
 */
package cn.pritanor.android.retrofit.common

import android.net.ConnectivityManager
import cn.pritanor.android.action.Application
import cn.pritanor.android.data.source.local.datastore.AppTokenLocalDataSource
import cn.pritanor.android.di.DataStoreModule
import cn.pritanor.android.manager.AppConfigManager
import cn.pritanor.android.manager.NetworkMonitor
import cn.pritanor.android.retrofit.interceptor.ErrorInterceptor
import cn.pritanor.android.retrofit.interceptor.HeaderInterceptor
import cn.pritanor.android.retrofit.interceptor.UserAgentInterceptor
import cn.pritanor.android.retrofit.cookiejar.PlayerCookieJar

import java.io.File
import java.time.Duration

import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object OkHttpFactory {

    /**
     * Both pins are added for the same wildcard host pattern; OkHttp accepts a connection if any
     * one pin matches a certificate in the chain, and a single-label wildcard does not cover the
     * bare domain.
     */
    private val certificatePinner by lazy {
        val sha256Arr = arrayOf("sha256/py89swDP2bM+N8vU+C98hIRa+UMX6N3d28S7w1eW5MY=",
            "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
        val builder = CertificatePinner.Builder()
        sha256Arr.forEach {
            builder.add("*.radio.example", it)
        }
        builder.build()
    }

    // HeaderInterceptor now takes the app token store and the network monitor it reads.
    private val headerInterceptor by lazy {
        // The NetworkMonitor gets its own IO scope with a SupervisorJob, so one failed child
        // coroutine does not cancel the others.
        HeaderInterceptor(
            AppTokenLocalDataSource(DataStoreModule.provideAppTokenDataStore(Application.context)),
            NetworkMonitor(CoroutineScope(SupervisorJob() + Dispatchers.IO),
                Application.context.getSystemService(ConnectivityManager::class.java))
        )
    }

    /**
     * The header and error interceptors run once per call at application level; the user-agent
     * network interceptor runs on each network request, including redirects, and is skipped when
     * the cache serves the response.
     */
    private val commonClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(Duration.ofSeconds(30))
            .readTimeout(Duration.ofSeconds(30))
            .writeTimeout(Duration.ofSeconds(30))
            .addInterceptor(headerInterceptor)
            .addInterceptor(ErrorInterceptor())
            .addNetworkInterceptor(UserAgentInterceptor())
            .build()
    }

    private val pinnerClient by lazy {
        commonClient.newBuilder().certificatePinner(certificatePinner).build()
    }

    @JvmStatic
    val playerClient by lazy {
        pinnerClient.newBuilder()
            .cookieJar(PlayerCookieJar())
            .build()
    }

    val okHttpCache by lazy {
        val httpCache = File(Application.context.cacheDir, "http_cache")
        // The cache size is read from AppConfigManager only once, at first access, so later config
        // changes do not resize the cache.
        val cacheSize = AppConfigManager.getInstance().prerollCacheSize
        Cache(httpCache, cacheSize)
    }

    @JvmStatic
    val cachedPlayerClient by lazy {
        playerClient.newBuilder()
            .cache(okHttpCache)
            .build()
    }

    /**
     * 获取OkHttpClient
     * @param isHttps 是否添加证书
     */
    @JvmStatic
    fun getClient(isHttps: Boolean): OkHttpClient {
        return if (isHttps) {
            pinnerClient
        } else {
            commonClient
        }
    }

}
