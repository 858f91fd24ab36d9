/*
 * Dagger factory that obtains the AppDatabase from its provider on each get and asks
 * DatabaseModule for the ArticleColumnDao of that database.
 */
package cn.pritanor.android.di;

import cn.pritanor.android.data.source.local.database.AppDatabase;
import cn.pritanor.android.data.source.local.database.dao.ArticleColumnDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideArticleColumnDaoFactory implements Provider<ArticleColumnDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideArticleColumnDaoFactory(
      Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ArticleColumnDao get() {
    return provideArticleColumnDao(appDatabaseProvider.get());
  }

  // Static entry for generated components; the non-null check turns a null DAO from the module
  // into an exception instead of an injected null.
  public static ArticleColumnDao provideArticleColumnDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideArticleColumnDao(appDatabase));
  }
}
