/*
 * Dagger factory without dependencies that returns the IO CoroutineDispatcher from
 * CoroutineDispatcherModule.
 */
package cn.pritanor.android.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CoroutineDispatcherModule_ProvideIoDispatcherFactory implements Provider<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  // A null result from the module throws here instead of being injected into a consumer.
  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.provideIoDispatcher());
  }
}
