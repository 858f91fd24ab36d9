/*
 * Holds the fully qualified ContactUsViewModel class name as a public static string key.
 */
package cn.pritanor.android.ui.settings;

public final class ContactUsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.settings.ContactUsViewModel";
}
