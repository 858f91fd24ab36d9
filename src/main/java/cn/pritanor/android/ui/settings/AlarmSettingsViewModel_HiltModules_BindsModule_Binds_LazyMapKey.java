/*
 * Holds the fully qualified AlarmSettingsViewModel class name as a public static string key.
 */
package cn.pritanor.android.ui.settings;

public final class AlarmSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.settings.AlarmSettingsViewModel";
}
