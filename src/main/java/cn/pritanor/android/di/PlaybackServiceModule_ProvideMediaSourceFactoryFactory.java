/*
 * Builds the media3 MediaSource.Factory from a ResolvingDataSource.Factory, a
 * CustomLoadErrorHandlingPolicy, an AdsLoader.Provider and an AdViewProvider. get() resolves those
 * four in argument order and delegates to PlaybackServiceModule's provideMediaSourceFactory; a
 * null result is rejected with a NullPointerException. By type, the resolving factory matches what
 * provideResolvingDataSourceFactory returns, and the result here matches the MediaSource.Factory
 * input of provideExoPlayer.
 */
package cn.pritanor.android.di;

import androidx.media3.common.AdViewProvider;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ads.AdsLoader;

import cn.pritanor.android.player.CustomLoadErrorHandlingPolicy;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlaybackServiceModule_ProvideMediaSourceFactoryFactory implements Provider<MediaSource.Factory> {
  private final Provider<ResolvingDataSource.Factory> resolvingDataSourceFactoryProvider;

  private final Provider<CustomLoadErrorHandlingPolicy> loadErrorHandlingPolicyProvider;

  /**
   * This field wraps an AdsLoader.Provider, which is itself a media3 provider interface; get()
   * unwraps it once per call before passing it on.
   */
  private final Provider<AdsLoader.Provider> adsLoaderProviderProvider;

  /**
   * The factory forwards this AdViewProvider unchanged, alongside the ads loader provider, for the
   * module to combine.
   */
  private final Provider<AdViewProvider> adViewProviderProvider;

  public PlaybackServiceModule_ProvideMediaSourceFactoryFactory(
      Provider<ResolvingDataSource.Factory> resolvingDataSourceFactoryProvider,
      Provider<CustomLoadErrorHandlingPolicy> loadErrorHandlingPolicyProvider,
      Provider<AdsLoader.Provider> adsLoaderProviderProvider,
      Provider<AdViewProvider> adViewProviderProvider) {
    this.resolvingDataSourceFactoryProvider = resolvingDataSourceFactoryProvider;
    this.loadErrorHandlingPolicyProvider = loadErrorHandlingPolicyProvider;
    this.adsLoaderProviderProvider = adsLoaderProviderProvider;
    this.adViewProviderProvider = adViewProviderProvider;
  }

  @Override
  public MediaSource.Factory get() {
    // All four providers are asked on every call, left to right, so a failure in the resolving
    // data source provider stops the later ones from being asked.
    return provideMediaSourceFactory(resolvingDataSourceFactoryProvider.get(), loadErrorHandlingPolicyProvider.get(), adsLoaderProviderProvider.get(), adViewProviderProvider.get());
  }

  public static MediaSource.Factory provideMediaSourceFactory(ResolvingDataSource.Factory resolvingDataSourceFactory,
      CustomLoadErrorHandlingPolicy loadErrorHandlingPolicy, AdsLoader.Provider adsLoaderProvider,
      AdViewProvider adViewProvider) {
    return Preconditions.checkNotNullFromProvides(PlaybackServiceModule.INSTANCE.provideMediaSourceFactory(resolvingDataSourceFactory, loadErrorHandlingPolicy, adsLoaderProvider, adViewProvider));
  }
}
