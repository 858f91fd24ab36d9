/*
 * Dagger factory returning the ArticleDao that DatabaseModule takes from an AppDatabase, which get
 * fetches from the provider on every call.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.data.source.local.database.AppDatabase;
import cn.pritanor.android.data.source.local.database.dao.ArticleDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideArticleDaoFactory implements Provider<ArticleDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideArticleDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ArticleDao get() {
    return provideArticleDao(appDatabaseProvider.get());
  }

  // A module returning null makes this throw, so an ArticleDao consumer never sees null from this
  // path.
  public static ArticleDao provideArticleDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideArticleDao(appDatabase));
  }
}
