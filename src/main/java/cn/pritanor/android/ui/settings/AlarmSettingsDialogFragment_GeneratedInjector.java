/*
 * Declares the one method through which an AlarmSettingsDialogFragment instance is passed in to
 * have its dependencies supplied.
 */
package cn.pritanor.android.ui.settings;

public interface AlarmSettingsDialogFragment_GeneratedInjector {
  void injectAlarmSettingsDialogFragment(AlarmSettingsDialogFragment alarmSettingsDialogFragment);
}
