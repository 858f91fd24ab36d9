/*
 * Dagger factory for the IO CoroutineScope, which requests a dispatcher from its provider on each
 * get and passes it to CoroutineScopeModule.
 */
package cn.pritanor.android.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CoroutineScopeModule_ProvideIoCoroutineScopeFactory implements Provider<CoroutineScope> {
  // The dispatcher source is chosen by the component that constructs this factory.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoroutineScopeModule_ProvideIoCoroutineScopeFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideIoCoroutineScope(dispatcherProvider.get());
  }

  // Throws if the module returns a null scope.
  public static CoroutineScope provideIoCoroutineScope(CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(CoroutineScopeModule.INSTANCE.provideIoCoroutineScope(dispatcher));
  }
}
