/*
 * Dagger factory that supplies the AppDatabase built by DatabaseModule from the Context held in
 * applicationContextProvider, looked up again on every get.
 */
package cn.pritanor.android.di;

import android.content.Context;

import cn.pritanor.android.data.source.local.database.AppDatabase;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideAppDatabaseFactory implements Provider<AppDatabase> {
  private final Provider<Context> applicationContextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(applicationContextProvider.get());
  }

  // The DAO factories in this package each consume an AppDatabase provider; a null database from
  // the module throws here.
  public static AppDatabase provideAppDatabase(Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(applicationContext));
  }
}
