/*
 * Dagger factory supplying the TrackingDao that DatabaseModule reads from an AppDatabase fetched
 * from the provider on each get.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.data.source.local.database.AppDatabase;
import cn.pritanor.android.data.source.local.database.dao.TrackingDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideTrackingDaoFactory implements Provider<TrackingDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideTrackingDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public TrackingDao get() {
    return provideTrackingDao(appDatabaseProvider.get());
  }

  // Throws instead of returning if the module gives back a null DAO.
  public static TrackingDao provideTrackingDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTrackingDao(appDatabase));
  }
}
