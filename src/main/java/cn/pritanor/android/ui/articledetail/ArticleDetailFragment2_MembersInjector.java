/*
 * Two static setters store an AccessibilityUtils and an AnalyticsManager directly in an
 * ArticleDetailFragment2's fields, without null checks, after the fragment has been constructed.
 */
package cn.pritanor.android.ui.articledetail;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.util.AccessibilityUtils;

public final class ArticleDetailFragment2_MembersInjector {

  public static void injectAccessibilityUtils(ArticleDetailFragment2 instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }

  public static void injectAnalyticsManager(ArticleDetailFragment2 instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
