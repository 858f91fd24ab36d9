/*
 * Holds the same fully qualified traffic news view model class name as the binds-side key.
 */
package cn.pritanor.android.ui.articlelist;

public final class ArticleListTrafficNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsViewModel";
}
