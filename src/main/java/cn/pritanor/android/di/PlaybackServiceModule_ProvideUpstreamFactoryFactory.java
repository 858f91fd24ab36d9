/*
 * Combines a Context and an HttpDataSource.Factory into the upstream DataSource.Factory through
 * PlaybackServiceModule's provideUpstreamFactory. get() resolves the Context first, then the HTTP
 * factory, and a null result is rejected with a NullPointerException. By type, the HTTP factory
 * matches what provideHttpDataSourceFactory returns, and the result matches the upstream parameter
 * of provideResolvingDataSourceFactory.
 */
package cn.pritanor.android.di;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlaybackServiceModule_ProvideUpstreamFactoryFactory implements Provider<DataSource.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider;

  public PlaybackServiceModule_ProvideUpstreamFactoryFactory(Provider<Context> contextProvider,
      Provider<HttpDataSource.Factory> httpDataSourceFactoryProvider) {
    this.contextProvider = contextProvider;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
  }

  @Override
  public DataSource.Factory get() {
    return provideUpstreamFactory(contextProvider.get(), httpDataSourceFactoryProvider.get());
  }

  public static DataSource.Factory provideUpstreamFactory(Context context,
      HttpDataSource.Factory httpDataSourceFactory) {
    return Preconditions.checkNotNullFromProvides(PlaybackServiceModule.INSTANCE.provideUpstreamFactory(context, httpDataSourceFactory));
  }
}
