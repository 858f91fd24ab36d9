/*
 * Dagger factory for the media3 DataSource.Factory: get resolves a Context and a BandwidthMeter
 * from their two providers and passes both to ExoPlayerModule, which builds the data source
 * factory.
 */
package cn.pritanor.android.di;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ExoPlayerModule_ProvideDataSourceFactoryFactory implements Provider<DataSource.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<BandwidthMeter> bandwidthMeterProvider;

  public ExoPlayerModule_ProvideDataSourceFactoryFactory(Provider<Context> contextProvider,
      Provider<BandwidthMeter> bandwidthMeterProvider) {
    this.contextProvider = contextProvider;
    this.bandwidthMeterProvider = bandwidthMeterProvider;
  }

  @Override
  public DataSource.Factory get() {
    // Both providers are queried on every get in argument order, the context first and then the
    // bandwidth meter.
    return provideDataSourceFactory(contextProvider.get(), bandwidthMeterProvider.get());
  }

  // A null factory from the module throws here.
  public static DataSource.Factory provideDataSourceFactory(Context context,
      BandwidthMeter bandwidthMeter) {
    return Preconditions.checkNotNullFromProvides(ExoPlayerModule.INSTANCE.provideDataSourceFactory(context, bandwidthMeter));
  }
}
