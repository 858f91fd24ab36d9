/*
 * Assigns MainActivity's dependencies one at a time: each static method takes an activity instance
 * and one collaborator and stores it straight into the matching activity field, so those fields
 * must be visible from this package. The methods share no state and check nothing, so the caller
 * chooses the order and must pass a non-null instance, since a null instance throws
 * NullPointerException on the assignment. Calling a method again simply replaces the value it
 * stored before.
 */
package cn.pritanor.android.action;

import cn.pritanor.android.alarm.AlarmManager;
import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.domain.usecase.ParseDeepLinkActionUseCase;
import cn.pritanor.android.domain.usecase.ShowAppUpdateDialogUseCase;
import cn.pritanor.android.manager.AccountManager;
import cn.pritanor.android.manager.IapManager;
import cn.pritanor.android.manager.InterstitialManager;
import cn.pritanor.android.manager.LocationManager;
import cn.pritanor.android.manager.UserConsentManager;
import cn.pritanor.android.player.PlaybackManager2;
import cn.pritanor.android.player.PrerollAdManager;
import cn.pritanor.android.player.SleepTimerManager;
import cn.pritanor.android.util.AccessibilityUtils;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds only static methods and no instance state, so the same methods serve every MainActivity.
 */
public final class MainActivity_MembersInjector {
  public static void injectAccountManager(MainActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectUserConsentManager(MainActivity instance,
      UserConsentManager userConsentManager) {
    instance.userConsentManager = userConsentManager;
  }

  public static void injectAlarmManager(MainActivity instance, AlarmManager alarmManager) {
    instance.alarmManager = alarmManager;
  }

  public static void injectPlaybackManager(MainActivity instance,
      PlaybackManager2 playbackManager) {
    // The parameter type is PlaybackManager2 while the field is named playbackManager, so that
    // field must accept a PlaybackManager2 value.
    instance.playbackManager = playbackManager;
  }

  public static void injectSleepTimerManager(MainActivity instance,
      SleepTimerManager sleepTimerManager) {
    instance.sleepTimerManager = sleepTimerManager;
  }

  public static void injectParseDeepLinkActionUseCase(MainActivity instance,
      ParseDeepLinkActionUseCase parseDeepLinkActionUseCase) {
    instance.parseDeepLinkActionUseCase = parseDeepLinkActionUseCase;
  }

  public static void injectShowAppUpdateDialogUseCase(MainActivity instance,
      ShowAppUpdateDialogUseCase showAppUpdateDialogUseCase) {
    instance.showAppUpdateDialogUseCase = showAppUpdateDialogUseCase;
  }

  public static void injectLocationManager(MainActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectPrerollAdManager(MainActivity instance,
      PrerollAdManager prerollAdManager) {
    instance.prerollAdManager = prerollAdManager;
  }

  public static void injectInterstitialManager(MainActivity instance,
      InterstitialManager interstitialManager) {
    instance.interstitialManager = interstitialManager;
  }

  public static void injectIapManager(MainActivity instance, IapManager iapManager) {
    instance.iapManager = iapManager;
  }

  /**
   * The scope is stored as given; nothing here starts it, cancels it or ties it to the activity
   * lifecycle.
   */
  public static void injectIoScope(MainActivity instance, CoroutineScope ioScope) {
    instance.ioScope = ioScope;
  }

  public static void injectAccessibilityUtils(MainActivity instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }

  public static void injectAnalyticsManager(MainActivity instance,
      AnalyticsManager analyticsManager) {
    // Each method writes only its own field, so a field whose method is never called keeps
    // whatever value the activity already held.
    instance.analyticsManager = analyticsManager;
  }
}
