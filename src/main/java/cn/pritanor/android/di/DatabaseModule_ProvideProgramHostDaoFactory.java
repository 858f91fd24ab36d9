/*
 * Dagger factory for the ProgramHostDao, which get obtains by passing the provider's AppDatabase
 * to DatabaseModule on every call.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.data.source.local.database.AppDatabase;
import cn.pritanor.android.data.source.local.database.dao.ProgramHostDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideProgramHostDaoFactory implements Provider<ProgramHostDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideProgramHostDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ProgramHostDao get() {
    return provideProgramHostDao(appDatabaseProvider.get());
  }

  // The module result is checked for null, so a null DAO stops provision with an exception instead
  // of reaching consumers.
  public static ProgramHostDao provideProgramHostDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideProgramHostDao(appDatabase));
  }
}
