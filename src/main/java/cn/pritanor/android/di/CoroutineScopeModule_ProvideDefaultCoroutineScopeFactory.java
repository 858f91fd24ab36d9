/*
 * Dagger factory that builds the default CoroutineScope: get first obtains a dispatcher from the
 * held provider, then hands it to CoroutineScopeModule to wrap in a scope.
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
public final class CoroutineScopeModule_ProvideDefaultCoroutineScopeFactory implements Provider<CoroutineScope> {
  // Which dispatcher arrives here is decided by the component wiring that constructs this factory,
  // not by this class.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CoroutineScopeModule_ProvideDefaultCoroutineScopeFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideDefaultCoroutineScope(dispatcherProvider.get());
  }

  // A null scope from the module throws here.
  public static CoroutineScope provideDefaultCoroutineScope(CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(CoroutineScopeModule.INSTANCE.provideDefaultCoroutineScope(dispatcher));
  }
}
