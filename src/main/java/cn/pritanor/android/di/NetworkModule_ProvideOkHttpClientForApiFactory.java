/*
 * Builds the OkHttpClient used for API calls from a base builder and three interceptors: header,
 * logging and app-update. get() resolves the four dependencies from their providers in argument
 * order and hands them to NetworkModule's provideOkHttpClientForApi. The static method is the
 * shared path, and it rejects a null client with a NullPointerException. NetworkModule sets the
 * order in which the interceptors are attached, and so the order in which requests pass through
 * them; this class does not.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.retrofit.interceptor.AppUpdateInterceptor;
import cn.pritanor.android.retrofit.interceptor.HeaderInterceptor;
import cn.pritanor.android.retrofit.interceptor.LoggingInterceptor;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientForApiFactory implements Provider<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> baseBuilderProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private final Provider<LoggingInterceptor> loggingInterceptorProvider;

  private final Provider<AppUpdateInterceptor> appUpdateInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientForApiFactory(
      Provider<OkHttpClient.Builder> baseBuilderProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider,
      Provider<AppUpdateInterceptor> appUpdateInterceptorProvider) {
    this.baseBuilderProvider = baseBuilderProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.appUpdateInterceptorProvider = appUpdateInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() asks every provider again, so whether these objects are fresh or shared depends
    // on how those providers are scoped.
    return provideOkHttpClientForApi(baseBuilderProvider.get(), headerInterceptorProvider.get(), loggingInterceptorProvider.get(), appUpdateInterceptorProvider.get());
  }

  public static OkHttpClient provideOkHttpClientForApi(OkHttpClient.Builder baseBuilder,
      HeaderInterceptor headerInterceptor, LoggingInterceptor loggingInterceptor,
      AppUpdateInterceptor appUpdateInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClientForApi(baseBuilder, headerInterceptor, loggingInterceptor, appUpdateInterceptor));
  }
}
