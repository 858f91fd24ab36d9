/*
 * Declares a non-instantiable holder with a nested key module whose static method returns a fixed
 * flag.
 */
package cn.pritanor.android.ui.settings;

public final class AlarmSettingsViewModel_HiltModules {
  private AlarmSettingsViewModel_HiltModules() {
  }

  /**
   * Key module for AlarmSettingsViewModel; provide() always returns true.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
