/*
 * Declares the one method through which an AlarmSettingsPreferenceFragment instance is passed in
 * to have its dependencies supplied.
 */
package cn.pritanor.android.ui.settings;

public interface AlarmSettingsPreferenceFragment_GeneratedInjector {
  void injectAlarmSettingsPreferenceFragment(
      AlarmSettingsPreferenceFragment alarmSettingsPreferenceFragment);
}
