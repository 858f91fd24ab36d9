/*
 * Declares the one method through which a SettingsFragment instance is passed in to have its
 * dependencies supplied.
 */
package cn.pritanor.android.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
