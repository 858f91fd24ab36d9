/*
 * Publishes the same base media view model class name as the key-module map key.
 */
package cn.pritanor.android.ui.articledetail.media;

public final class BaseArticleMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "cn.pritanor.android.ui.articledetail.media.BaseArticleMediaViewModel";
}
