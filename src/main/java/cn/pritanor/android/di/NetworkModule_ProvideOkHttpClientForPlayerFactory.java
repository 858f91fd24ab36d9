/*
 * Builds the OkHttpClient used by the player from a base builder, a header interceptor, a player
 * cache interceptor, an OkHttp Cache and a PlayerCookieJar. get() resolves all five from their
 * providers and passes them in that order to NetworkModule's provideOkHttpClientForPlayer; a null
 * result raises a NullPointerException. Unlike the API client factory in this package, this one
 * takes no logging or app-update interceptor but needs a Cache and a cookie jar as inputs.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.retrofit.cookiejar.PlayerCookieJar;
import cn.pritanor.android.retrofit.interceptor.HeaderInterceptor;
import cn.pritanor.android.retrofit.interceptor.PlayerCacheInterceptor;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientForPlayerFactory implements Provider<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> baseBuilderProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private final Provider<PlayerCacheInterceptor> playerCacheInterceptorProvider;

  /**
   * The Cache comes through its own provider and is resolved again on each get(), after the two
   * interceptor providers.
   */
  private final Provider<Cache> cacheProvider;

  private final Provider<PlayerCookieJar> playerCookieJarProvider;

  public NetworkModule_ProvideOkHttpClientForPlayerFactory(
      Provider<OkHttpClient.Builder> baseBuilderProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<PlayerCacheInterceptor> playerCacheInterceptorProvider,
      Provider<Cache> cacheProvider, Provider<PlayerCookieJar> playerCookieJarProvider) {
    this.baseBuilderProvider = baseBuilderProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.playerCacheInterceptorProvider = playerCacheInterceptorProvider;
    this.cacheProvider = cacheProvider;
    this.playerCookieJarProvider = playerCookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so a provider that throws stops the providers
    // after it from being asked at all.
    return provideOkHttpClientForPlayer(baseBuilderProvider.get(), headerInterceptorProvider.get(), playerCacheInterceptorProvider.get(), cacheProvider.get(), playerCookieJarProvider.get());
  }

  public static OkHttpClient provideOkHttpClientForPlayer(OkHttpClient.Builder baseBuilder,
      HeaderInterceptor headerInterceptor, PlayerCacheInterceptor playerCacheInterceptor,
      Cache cache, PlayerCookieJar playerCookieJar) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClientForPlayer(baseBuilder, headerInterceptor, playerCacheInterceptor, cache, playerCookieJar));
  }
}
