/*
 * Holds the fully qualified IntroPagerViewModel class name as a public static string key.
 */
package cn.pritanor.android.ui.intro;

public final class IntroPagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.intro.IntroPagerViewModel";
}
