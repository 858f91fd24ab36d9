/*
 * Dagger factory that turns a DataSource.Factory from its provider into a media3
 * MediaSource.Factory through ExoPlayerModule; it consumes the type the DataSource.Factory factory
 * here produces and yields the type the Player factory here consumes.
 */
package cn.pritanor.android.di;

import androidx.media3.datasource.DataSource;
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
public final class ExoPlayerModule_ProvideMediaSourceFactoryFactory implements Provider<MediaSource.Factory> {
  private final Provider<DataSource.Factory> dataSourceFactoryProvider;

  public ExoPlayerModule_ProvideMediaSourceFactoryFactory(
      Provider<DataSource.Factory> dataSourceFactoryProvider) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public MediaSource.Factory get() {
    return provideMediaSourceFactory(dataSourceFactoryProvider.get());
  }

  // Throws if the module returns null.
  public static MediaSource.Factory provideMediaSourceFactory(DataSource.Factory dataSourceFactory) {
    return Preconditions.checkNotNullFromProvides(ExoPlayerModule.INSTANCE.provideMediaSourceFactory(dataSourceFactory));
  }
}
