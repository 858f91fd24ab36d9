/*
 * Wraps an upstream DataSource.Factory with a PlaybackUrlResolver to form a media3
 * ResolvingDataSource.Factory, which lets a DataSpec be rewritten before the upstream source opens
 * it. get() resolves the upstream factory and then the resolver, and delegates to
 * PlaybackServiceModule. A null result raises a NullPointerException.
 */
package cn.pritanor.android.di;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.ResolvingDataSource;

import cn.pritanor.android.player.PlaybackUrlResolver;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlaybackServiceModule_ProvideResolvingDataSourceFactoryFactory implements Provider<ResolvingDataSource.Factory> {
  private final Provider<DataSource.Factory> upstreamFactoryProvider;

  /**
   * The module method receives this resolver; how playback URLs are mapped is defined in
   * PlaybackUrlResolver, not here.
   */
  private final Provider<PlaybackUrlResolver> urlResolverProvider;

  public PlaybackServiceModule_ProvideResolvingDataSourceFactoryFactory(
      Provider<DataSource.Factory> upstreamFactoryProvider,
      Provider<PlaybackUrlResolver> urlResolverProvider) {
    this.upstreamFactoryProvider = upstreamFactoryProvider;
    this.urlResolverProvider = urlResolverProvider;
  }

  @Override
  public ResolvingDataSource.Factory get() {
    return provideResolvingDataSourceFactory(upstreamFactoryProvider.get(), urlResolverProvider.get());
  }

  public static ResolvingDataSource.Factory provideResolvingDataSourceFactory(DataSource.Factory upstreamFactory,
      PlaybackUrlResolver urlResolver) {
    return Preconditions.checkNotNullFromProvides(PlaybackServiceModule.INSTANCE.provideResolvingDataSourceFactory(upstreamFactory, urlResolver));
  }
}
