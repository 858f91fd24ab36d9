/*
 * Keeps the traffic news view model's fully qualified class name as a static string key.
 */
package cn.pritanor.android.ui.articlelist;

public final class ArticleListTrafficNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsViewModel";
}
