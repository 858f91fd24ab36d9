/*
 * Sets the four dependency fields of a ContactUsFragment through static methods, one per field.
 * Each method is a single assignment with no check and no required call order. The fields are
 * written directly from this class, so they must not be private in ContactUsFragment.
 */
package cn.pritanor.android.ui.settings;

import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.domain.usecase.CheckInternetAvailabilityUseCase;
import cn.pritanor.android.manager.InterstitialManager;
import cn.pritanor.android.util.AccessibilityUtils;

public final class ContactUsFragment_MembersInjector {
  public static void injectCheckInternetAvailabilityUseCase(ContactUsFragment instance,
      CheckInternetAvailabilityUseCase checkInternetAvailabilityUseCase) {
    // Stores the argument as given, null included, and overwrites any earlier value. The same
    // holds for the other three setters.
    instance.checkInternetAvailabilityUseCase = checkInternetAvailabilityUseCase;
  }

  public static void injectAnalyticsManager(ContactUsFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectAccessibilityUtils(ContactUsFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }

  public static void injectInterstitialManager(ContactUsFragment instance,
      InterstitialManager interstitialManager) {
    instance.interstitialManager = interstitialManager;
  }
}
