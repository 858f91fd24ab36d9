/*
 * Holds the same IntroPagerViewModel class-name string as the BindsModule key, so the two keys
 * match.
 */
package cn.pritanor.android.ui.intro;

public final class IntroPagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "cn.pritanor.android.ui.intro.IntroPagerViewModel";
}
