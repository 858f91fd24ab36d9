/*
 * Keeps the article list view model's fully qualified class name as a string key.
 */
package cn.pritanor.android.ui.articlelist;

public final class ArticleListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.articlelist.ArticleListViewModel";
}
