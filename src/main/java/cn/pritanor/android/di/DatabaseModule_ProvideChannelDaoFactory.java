/*
 * Dagger factory for the ChannelDao: get pulls the AppDatabase from its provider and hands it to
 * DatabaseModule, which yields the DAO.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.data.source.local.database.AppDatabase;
import cn.pritanor.android.data.source.local.database.dao.ChannelDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideChannelDaoFactory implements Provider<ChannelDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideChannelDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ChannelDao get() {
    return provideChannelDao(appDatabaseProvider.get());
  }

  // Throws when the module returns null, rather than letting a null DAO be injected.
  public static ChannelDao provideChannelDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideChannelDao(appDatabase));
  }
}
