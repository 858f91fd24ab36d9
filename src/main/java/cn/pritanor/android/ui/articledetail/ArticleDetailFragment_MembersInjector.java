/*
 * Assigns the given AccessibilityUtils directly to an ArticleDetailFragment field, with no checks,
 * replacing any earlier value.
 */
package cn.pritanor.android.ui.articledetail;

import cn.pritanor.android.util.AccessibilityUtils;

public final class ArticleDetailFragment_MembersInjector {

  public static void injectAccessibilityUtils(ArticleDetailFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
