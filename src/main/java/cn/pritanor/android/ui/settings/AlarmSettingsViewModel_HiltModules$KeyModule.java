package cn.pritanor.android.ui.settings;

/**
 * Key module for AlarmSettingsViewModel; provide() always returns true.
 */
public final class AlarmSettingsViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
