/*
 * Fills a base view model's interstitial manager and app lifecycle observer fields through two
 * separate static setters. Each setter assigns its field directly with no null check. Neither
 * setter depends on the other having run.
 */
package cn.pritanor.android.ui.base;

import cn.pritanor.android.manager.InterstitialManager;

public final class BaseViewModel_MembersInjector {
  public static void injectInterstitialManager(BaseViewModel instance,
      InterstitialManager interstitialManager) {
    instance.interstitialManager = interstitialManager;
  }

  public static void injectAppLifecycleObserver(BaseViewModel instance,
      AppLifecycleObserver appLifecycleObserver) {
    instance.appLifecycleObserver = appLifecycleObserver;
  }
}
