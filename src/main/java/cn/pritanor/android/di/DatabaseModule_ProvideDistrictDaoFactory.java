/*
 * Dagger factory supplying the DistrictDao that DatabaseModule obtains from an AppDatabase
 * resolved through the provider each time get runs.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.data.source.local.database.AppDatabase;
import cn.pritanor.android.data.source.local.database.dao.DistrictDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideDistrictDaoFactory implements Provider<DistrictDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideDistrictDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DistrictDao get() {
    return provideDistrictDao(appDatabaseProvider.get());
  }

  // The non-null check here makes a null DAO from the module fail at provision time instead of at
  // first use.
  public static DistrictDao provideDistrictDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDistrictDao(appDatabase));
  }
}
