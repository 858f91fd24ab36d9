/*
 * Dagger factory returning a media3 Player built by ExoPlayerModule's provideExoPlayerCrVideo from
 * a Context and a MediaSource.Factory, each taken from its provider when get runs.
 */
package cn.pritanor.android.di;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ExoPlayerModule_ProvideExoPlayerCrVideoFactory implements Provider<Player> {
  private final Provider<Context> contextProvider;

  // Its element type matches what the MediaSource.Factory factory in this package produces.
  private final Provider<MediaSource.Factory> mediaSourceFactoryProvider;

  public ExoPlayerModule_ProvideExoPlayerCrVideoFactory(Provider<Context> contextProvider,
      Provider<MediaSource.Factory> mediaSourceFactoryProvider) {
    this.contextProvider = contextProvider;
    this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
  }

  @Override
  public Player get() {
    return provideExoPlayerCrVideo(contextProvider.get(), mediaSourceFactoryProvider.get());
  }

  // The non-null check turns a null Player from the module into an exception rather than an
  // injected null.
  public static Player provideExoPlayerCrVideo(Context context,
      MediaSource.Factory mediaSourceFactory) {
    return Preconditions.checkNotNullFromProvides(ExoPlayerModule.INSTANCE.provideExoPlayerCrVideo(context, mediaSourceFactory));
  }
}
