/*
 * Dagger factory with no inputs that returns the default CoroutineDispatcher chosen by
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
public final class CoroutineDispatcherModule_ProvideDefaultDispatcherFactory implements Provider<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  // Rejects a null dispatcher from the module by throwing, so injected dispatchers are never null.
  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.provideDefaultDispatcher());
  }
}
