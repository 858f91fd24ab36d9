/*
 * Sets the three dependency fields of a HomeFragment2 by plain assignment, with one static method
 * per field and no required call order. The fields are written directly from another class, so
 * they must not be private.
 */
package cn.pritanor.android.ui.home;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.manager.ThemeManager;
import cn.pritanor.android.util.AccessibilityUtils;

public final class HomeFragment2_MembersInjector {
  /**
   * Stores whatever is passed, null included, and replaces any earlier value. The same holds for
   * the other two setters.
   */
  public static void injectAccessibilityUtils(HomeFragment2 instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }

  public static void injectAnalyticsManager(HomeFragment2 instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectThemeManager(HomeFragment2 instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
