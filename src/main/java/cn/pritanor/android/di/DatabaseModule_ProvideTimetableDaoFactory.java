/*
 * Dagger factory that resolves the AppDatabase through its provider and returns the TimetableDao
 * DatabaseModule takes from it, once per get call.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.data.source.local.database.AppDatabase;
import cn.pritanor.android.data.source.local.database.dao.TimetableDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideTimetableDaoFactory implements Provider<TimetableDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideTimetableDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public TimetableDao get() {
    return provideTimetableDao(appDatabaseProvider.get());
  }

  // Static so generated components can call it directly; null from the module is turned into an
  // exception.
  public static TimetableDao provideTimetableDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTimetableDao(appDatabase));
  }
}
