/*
 * Supplies an OkHttpClient.Builder from NetworkModule, taking no inputs; get() and the static
 * method share one path, and a null builder fails with a NullPointerException.
 */
package cn.pritanor.android.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientBuilderBaseFactory implements Provider<OkHttpClient.Builder> {
  @Override
  public OkHttpClient.Builder get() {
    return provideOkHttpClientBuilderBase();
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilderBase() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClientBuilderBase());
  }
}
