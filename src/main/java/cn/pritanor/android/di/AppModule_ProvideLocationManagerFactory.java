/*
 * Dagger factory for the LocationManager: get pulls a Context from the provider and asks AppModule
 * to build the manager from it.
 */
package cn.pritanor.android.di;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideLocationManagerFactory implements Provider<LocationManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideLocationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(contextProvider.get());
  }

  // Null from the module is rejected here with an exception, so consumers never receive a null
  // manager.
  public static LocationManager provideLocationManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationManager(context));
  }
}
