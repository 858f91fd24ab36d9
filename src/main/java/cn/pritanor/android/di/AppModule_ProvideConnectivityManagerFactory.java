/*
 * Dagger factory for the ConnectivityManager, which fetches a Context from the held provider and
 * passes it to AppModule on every get.
 */
package cn.pritanor.android.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideConnectivityManagerFactory implements Provider<ConnectivityManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideConnectivityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }

  // Can be called without a factory instance; a null module result throws here instead of reaching
  // the consumer.
  public static ConnectivityManager provideConnectivityManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConnectivityManager(context));
  }
}
