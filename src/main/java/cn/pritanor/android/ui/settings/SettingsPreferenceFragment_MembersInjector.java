/*
 * Sets the four dependency fields of a SettingsPreferenceFragment by plain assignment, one static
 * method per field, with no call order required between them. The fields are written directly from
 * this class in the same package, so they cannot be made private without these methods failing to
 * compile.
 */
package cn.pritanor.android.ui.settings;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.domain.usecase.GetThemeModeNameUseCase;
import cn.pritanor.android.manager.UserConsentManager;
import cn.pritanor.android.util.AccessibilityUtils;

public final class SettingsPreferenceFragment_MembersInjector {
  /**
   * Stores whatever is passed, null included, and overwrites any earlier value. The same holds for
   * the other three setters.
   */
  public static void injectGetThemeModeNameUseCase(SettingsPreferenceFragment instance,
      GetThemeModeNameUseCase getThemeModeNameUseCase) {
    instance.getThemeModeNameUseCase = getThemeModeNameUseCase;
  }

  public static void injectAnalyticsManager(SettingsPreferenceFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectUserConsentManager(SettingsPreferenceFragment instance,
      UserConsentManager userConsentManager) {
    instance.userConsentManager = userConsentManager;
  }

  public static void injectAccessibilityUtils(SettingsPreferenceFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
