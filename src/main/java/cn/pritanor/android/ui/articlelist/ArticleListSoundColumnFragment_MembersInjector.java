/*
 * Sets the sound column fragment's accessibility helper field by plain assignment, passing null
 * through unchecked.
 */
package cn.pritanor.android.ui.articlelist;

import cn.pritanor.android.util.AccessibilityUtils;

public final class ArticleListSoundColumnFragment_MembersInjector {
  public static void injectAccessibilityUtils(ArticleListSoundColumnFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
