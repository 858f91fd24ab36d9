package cn.pritanor.android.ui.settings;

/**
 * Key module for SettingsViewModel; provide() always returns true.
 */
public final class SettingsViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
