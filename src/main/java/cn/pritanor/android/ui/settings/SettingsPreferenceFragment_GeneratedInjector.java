/*
 * Declares the one method through which a SettingsPreferenceFragment instance is passed in to have
 * its dependencies supplied.
 */
package cn.pritanor.android.ui.settings;

public interface SettingsPreferenceFragment_GeneratedInjector {
  void injectSettingsPreferenceFragment(SettingsPreferenceFragment settingsPreferenceFragment);
}
