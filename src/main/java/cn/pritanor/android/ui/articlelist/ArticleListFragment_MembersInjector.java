/*
 * Sets an article list fragment's accessibility helper field by plain assignment, passing null
 * through unchecked.
 */
package cn.pritanor.android.ui.articlelist;

import cn.pritanor.android.util.AccessibilityUtils;

public final class ArticleListFragment_MembersInjector {
  public static void injectAccessibilityUtils(ArticleListFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
