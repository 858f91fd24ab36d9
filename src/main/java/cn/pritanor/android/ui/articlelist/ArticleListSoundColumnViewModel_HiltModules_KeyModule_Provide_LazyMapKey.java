/*
 * Holds the same fully qualified sound column view model class name as the binds-side key.
 */
package cn.pritanor.android.ui.articlelist;

public final class ArticleListSoundColumnViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.articlelist.ArticleListSoundColumnViewModel";
}
