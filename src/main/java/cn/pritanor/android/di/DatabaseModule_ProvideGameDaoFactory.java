/*
 * Dagger factory producing the GameDao from DatabaseModule, given the AppDatabase fetched from the
 * provider each time get is called.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.data.source.local.database.AppDatabase;
import cn.pritanor.android.data.source.local.database.dao.GameDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideGameDaoFactory implements Provider<GameDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideGameDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public GameDao get() {
    return provideGameDao(appDatabaseProvider.get());
  }

  // A null DAO from the module raises an exception here instead of being injected.
  public static GameDao provideGameDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideGameDao(appDatabase));
  }
}
