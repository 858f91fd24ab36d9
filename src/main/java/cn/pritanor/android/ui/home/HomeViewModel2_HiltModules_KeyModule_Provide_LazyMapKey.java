/*
 * Holds the same HomeViewModel2 class-name string as the BindsModule key, so the two keys match.
 */
package cn.pritanor.android.ui.home;

public final class HomeViewModel2_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.home.HomeViewModel2";
}
