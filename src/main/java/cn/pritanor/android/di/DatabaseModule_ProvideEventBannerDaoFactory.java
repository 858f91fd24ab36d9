/*
 * Dagger factory that gets the AppDatabase from its provider and returns the EventBannerDao
 * DatabaseModule derives from it on each call.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.data.source.local.database.AppDatabase;
import cn.pritanor.android.data.source.local.database.dao.EventBannerDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideEventBannerDaoFactory implements Provider<EventBannerDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideEventBannerDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public EventBannerDao get() {
    return provideEventBannerDao(appDatabaseProvider.get());
  }

  // Callable statically by components; a null from the module throws here rather than reaching the
  // injection site.
  public static EventBannerDao provideEventBannerDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideEventBannerDao(appDatabase));
  }
}
