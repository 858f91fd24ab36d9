/*
 * Turns an OkHttpClient into a media3 HttpDataSource.Factory through PlaybackServiceModule's
 * provideHttpDataSourceFactory; get() resolves the client first, and a null factory raises a
 * NullPointerException.
 */
package cn.pritanor.android.di;

import androidx.media3.datasource.HttpDataSource;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class PlaybackServiceModule_ProvideHttpDataSourceFactoryFactory implements Provider<HttpDataSource.Factory> {
  /**
   * The type alone does not say which OkHttpClient arrives here; the binding chosen where this
   * factory is wired decides it.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public PlaybackServiceModule_ProvideHttpDataSourceFactoryFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public HttpDataSource.Factory get() {
    return provideHttpDataSourceFactory(okHttpClientProvider.get());
  }

  public static HttpDataSource.Factory provideHttpDataSourceFactory(
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(PlaybackServiceModule.INSTANCE.provideHttpDataSourceFactory(okHttpClient));
  }
}
