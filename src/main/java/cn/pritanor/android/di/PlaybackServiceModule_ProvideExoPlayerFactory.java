/*
 * Creates the ExoPlayer from five inputs: a Context, AudioAttributes, a MediaSource.Factory, a
 * SettingsLocalDataSource and an ExtendedAnalyticsCollector. get() resolves them from their
 * providers in that order and passes them to PlaybackServiceModule's provideExoPlayer. A null
 * player is turned into a NullPointerException. By type, the MediaSource.Factory it takes matches
 * what provideMediaSourceFactory in the same module returns, which places the player at the top of
 * this package's chain of media factories.
 */
package cn.pritanor.android.di;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource;
import cn.pritanor.android.player.ExtendedAnalyticsCollector;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlaybackServiceModule_ProvideExoPlayerFactory implements Provider<ExoPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  private final Provider<MediaSource.Factory> mediaSourceFactoryProvider;

  private final Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider;

  /**
   * The analytics collector is handed to the module unchanged; this factory forwards it but does
   * not attach it to the player itself.
   */
  private final Provider<ExtendedAnalyticsCollector> analyticsCollectorProvider;

  public PlaybackServiceModule_ProvideExoPlayerFactory(Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider,
      Provider<MediaSource.Factory> mediaSourceFactoryProvider,
      Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider,
      Provider<ExtendedAnalyticsCollector> analyticsCollectorProvider) {
    this.contextProvider = contextProvider;
    this.audioAttributesProvider = audioAttributesProvider;
    this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
    this.settingsLocalDataSourceProvider = settingsLocalDataSourceProvider;
    this.analyticsCollectorProvider = analyticsCollectorProvider;
  }

  @Override
  public ExoPlayer get() {
    // Each get() resolves all five providers again and calls the module method again, so any
    // sharing of the player is left to how this factory is scoped.
    return provideExoPlayer(contextProvider.get(), audioAttributesProvider.get(), mediaSourceFactoryProvider.get(), settingsLocalDataSourceProvider.get(), analyticsCollectorProvider.get());
  }

  public static ExoPlayer provideExoPlayer(Context context, AudioAttributes audioAttributes,
      MediaSource.Factory mediaSourceFactory, SettingsLocalDataSource settingsLocalDataSource,
      ExtendedAnalyticsCollector analyticsCollector) {
    return Preconditions.checkNotNullFromProvides(PlaybackServiceModule.INSTANCE.provideExoPlayer(context, audioAttributes, mediaSourceFactory, settingsLocalDataSource, analyticsCollector));
  }
}
