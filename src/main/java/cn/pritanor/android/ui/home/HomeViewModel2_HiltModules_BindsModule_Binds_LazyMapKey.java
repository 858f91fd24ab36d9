/*
 * Holds the fully qualified HomeViewModel2 class name as a public static string key.
 */
package cn.pritanor.android.ui.home;

public final class HomeViewModel2_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.home.HomeViewModel2";
}
