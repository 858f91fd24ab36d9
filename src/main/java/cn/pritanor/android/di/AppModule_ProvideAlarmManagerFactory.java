/*
 * Dagger factory that hands out the AlarmManager produced by AppModule, resolving the Context
 * afresh on every get.
 */
package cn.pritanor.android.di;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideAlarmManagerFactory implements Provider<AlarmManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAlarmManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    return provideAlarmManager(contextProvider.get());
  }

  // Static so components can call it directly; a null from the module raises an exception rather
  // than being injected.
  public static AlarmManager provideAlarmManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAlarmManager(context));
  }
}
