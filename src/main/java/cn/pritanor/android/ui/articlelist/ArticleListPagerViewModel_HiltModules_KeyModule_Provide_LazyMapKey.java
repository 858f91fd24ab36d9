/*
 * Holds the same fully qualified pager view model class name as the binds-side key.
 */
package cn.pritanor.android.ui.articlelist;

public final class ArticleListPagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.articlelist.ArticleListPagerViewModel";
}
