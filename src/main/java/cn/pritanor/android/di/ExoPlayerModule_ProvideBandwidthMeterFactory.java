/*
 * Dagger factory for the media3 BandwidthMeter, built by ExoPlayerModule from a Context that get
 * reads from the provider on every call.
 */
package cn.pritanor.android.di;

import android.content.Context;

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
public final class ExoPlayerModule_ProvideBandwidthMeterFactory implements Provider<BandwidthMeter> {
  private final Provider<Context> contextProvider;

  public ExoPlayerModule_ProvideBandwidthMeterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BandwidthMeter get() {
    return provideBandwidthMeter(contextProvider.get());
  }

  // The DataSource.Factory factory in this package takes a BandwidthMeter provider; a null meter
  // from the module throws here.
  public static BandwidthMeter provideBandwidthMeter(Context context) {
    return Preconditions.checkNotNullFromProvides(ExoPlayerModule.INSTANCE.provideBandwidthMeter(context));
  }
}
