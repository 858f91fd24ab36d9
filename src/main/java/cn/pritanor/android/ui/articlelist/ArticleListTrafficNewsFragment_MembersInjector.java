/*
 * Provides three independent setters that fill a traffic news fragment's error dialog use case,
 * location manager and accessibility helper fields by direct assignment. Each setter touches only
 * its own field, so the shown code imposes no call order. None of the setters checks for null.
 */
package cn.pritanor.android.ui.articlelist;

import cn.pritanor.android.domain.usecase.ShowMobileServicesResolvableErrorDialogUseCase;
import cn.pritanor.android.manager.LocationManager;
import cn.pritanor.android.util.AccessibilityUtils;

public final class ArticleListTrafficNewsFragment_MembersInjector {
  public static void injectShowMobileServicesResolvableErrorDialogUseCase(
      ArticleListTrafficNewsFragment instance,
      ShowMobileServicesResolvableErrorDialogUseCase showMobileServicesResolvableErrorDialogUseCase) {
    instance.showMobileServicesResolvableErrorDialogUseCase = showMobileServicesResolvableErrorDialogUseCase;
  }

  public static void injectLocationManager(ArticleListTrafficNewsFragment instance,
      LocationManager locationManager) {
    // This replaces any earlier value, so calling it twice leaves the second manager in place.
    instance.locationManager = locationManager;
  }

  public static void injectAccessibilityUtils(ArticleListTrafficNewsFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
