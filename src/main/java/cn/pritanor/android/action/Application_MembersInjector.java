/*
 * Stores the given ThemeManager straight into the application's injected field, replacing any
 * value already there.
 */
package cn.pritanor.android.action;

import cn.pritanor.android.manager.ThemeManager;

/**
 * Writes straight into Application's field, so it must stay non-private with this name and type.
 */
public final class Application_MembersInjector {
  public static void injectThemeManager(Application instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
