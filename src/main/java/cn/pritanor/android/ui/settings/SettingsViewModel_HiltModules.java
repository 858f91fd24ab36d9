/*
 * Groups the key module of SettingsViewModel; the private constructor keeps this holder from being
 * instantiated.
 */
package cn.pritanor.android.ui.settings;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  /**
   * Key module for SettingsViewModel; provide() always returns true.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
