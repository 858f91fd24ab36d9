/*
 * Dagger factory without dependencies returning the main CoroutineDispatcher supplied by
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
public final class CoroutineDispatcherModule_ProvideMainDispatcherFactory implements Provider<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  // The module result passes a non-null check, so a null dispatcher fails provision with an
  // exception.
  public static CoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.provideMainDispatcher());
  }
}
