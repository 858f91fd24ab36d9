/*
 * Builds the HTTP stack as plain factory functions whose results are passed into each other. A
 * base OkHttpClient.Builder, which may carry a host interceptor, becomes either the API client,
 * with header, logging and update interceptors, or the player client, with a disk cache and cookie
 * jar; provideOkHttpClientBuilderCr can add certificate pinning to a builder first. The API
 * client, the Moshi converter and two call adapter factories form the Retrofit instance that
 * creates ApiService.
 */
package cn.pritanor.android.di

import android.content.Context

import cn.pritanor.android.data.model.DeviceType
import cn.pritanor.android.data.model.MediaType
import cn.pritanor.android.data.model.Tracking
import cn.pritanor.android.data.repository.AppConfigRepository
import cn.pritanor.android.data.source.network.ApiService
import cn.pritanor.android.retrofit.calladapter.ApiResultCallAdapterFactory
import cn.pritanor.android.retrofit.calladapter.ResultCallAdapterFactory
import cn.pritanor.android.retrofit.calladapter.createResultService
import cn.pritanor.android.retrofit.cookiejar.PlayerCookieJar
import cn.pritanor.android.retrofit.interceptor.AppUpdateInterceptor
import cn.pritanor.android.retrofit.interceptor.HeaderInterceptor
import cn.pritanor.android.retrofit.interceptor.HostInterceptor
import cn.pritanor.android.retrofit.interceptor.LoggingInterceptor
import cn.pritanor.android.retrofit.interceptor.PlayerCacheInterceptor
import cn.pritanor.android.retrofit.jsonadapter.IntEnumJsonAdapter

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.File

import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkModule {
    private const val BASE_URL = "https://a.streaming.example/"

    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.createResultService(ApiService::class.java)

    /**
     * The cache sits in an http_cache folder under the app cache directory, and its maximum size
     * in bytes is the preroll cache size read from app config at call time; only the player client
     * uses it.
     */
    fun provideCache(
        context: Context,
        appConfigRepository: AppConfigRepository
    ): Cache = Cache(
        File(context.cacheDir, "http_cache"),
        appConfigRepository.getAppConfig().prerollCacheSize,
    )

    /**
     * OkHttp accepts a matching host if any one of the three pins matches a certificate in the
     * chain, and a single leading asterisk matches exactly one subdomain label.
     */
    fun provideCertificatePinner(): CertificatePinner {
        return CertificatePinner.Builder().apply {
            add("*.streaming.example", "sha256/py89swDP2bM+N8vU+C98hIRa+UMX6N3d28S7w1eW5MY=")
            add("*.streaming.example", "sha256/a9khLOZJxlnJyrxstg/P+seiDCm+Yf3OsrXyFocBaI0=")
            add("*.streaming.example", "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
        }.build()
    }

    /**
     * Enum adapters added explicitly win over factories, and addLast places the reflective Kotlin
     * factory behind Moshi's built-in adapters. Only the MediaType adapter is wrapped nullSafe, so
     * a JSON null becomes null there without reaching the adapter.
     */
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(DeviceType::class.java, IntEnumJsonAdapter.create(DeviceType::class.java))
        .add(MediaType::class.java, IntEnumJsonAdapter.create(MediaType::class.java).nullSafe())
        .add(Tracking.Type::class.java, IntEnumJsonAdapter.create(Tracking.Type::class.java))
        .addLast(KotlinJsonAdapterFactory())
        .build()

    fun provideMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory =
        MoshiConverterFactory.create(moshi)

    /**
     * The host interceptor is added only when fromSetting returns non-null.
     */
    fun provideOkHttpClientBuilderBase(): OkHttpClient.Builder = OkHttpClient.Builder()
        .apply { HostInterceptor.fromSetting()?.let { addInterceptor(it) } }

    /**
     * Application interceptors run in the order added, so logging already sees the headers the
     * header interceptor set.
     */
    fun provideOkHttpClientForApi(
        okHttpClientBuilder: OkHttpClient.Builder,
        headerInterceptor: HeaderInterceptor,
        loggingInterceptor: LoggingInterceptor,
        appUpdateInterceptor: AppUpdateInterceptor,
    ): OkHttpClient = okHttpClientBuilder
        .addInterceptor(headerInterceptor)
        .addInterceptor(loggingInterceptor)
        .addInterceptor(appUpdateInterceptor)
        .build()

    /**
     * As a network interceptor, the player cache interceptor runs between the cache and the
     * network and sees each response before the cache stores it.
     */
    fun provideOkHttpClientForPlayer(
        okHttpClientBuilder: OkHttpClient.Builder,
        headerInterceptor: HeaderInterceptor,
        playerCacheInterceptor: PlayerCacheInterceptor,
        cache: Cache,
        playerCookieJar: PlayerCookieJar
    ): OkHttpClient = okHttpClientBuilder
        .addInterceptor(headerInterceptor)
        .addNetworkInterceptor(playerCacheInterceptor)
        .cache(cache)
        .cookieJar(playerCookieJar)
        .build()

    // Applies certificate pinning to the given builder.
    fun provideOkHttpClientBuilderCr(
        okHttpClientBuilder: OkHttpClient.Builder,
        certificatePinner: CertificatePinner
    ): OkHttpClient.Builder {
        return okHttpClientBuilder.certificatePinner(certificatePinner)
    }

    /**
     * Retrofit asks call adapter factories in registration order, so the result factory gets the
     * first chance at each return type.
     */
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        moshiConverterFactory: MoshiConverterFactory,
        resultCallAdapterFactory: ResultCallAdapterFactory,
        apiResultCallAdapterFactory: ApiResultCallAdapterFactory
    ): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(moshiConverterFactory)
        .addCallAdapterFactory(resultCallAdapterFactory)
        .addCallAdapterFactory(apiResultCallAdapterFactory)
        .build()
}
