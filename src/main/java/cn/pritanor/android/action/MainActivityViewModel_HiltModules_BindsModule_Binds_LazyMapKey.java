/*
 * Supplies, through a static string field, the lazy class-key name for MainActivityViewModel's
 * binds module.
 */
package cn.pritanor.android.action;

public final class MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of MainActivityViewModel.
   */
  public static String lazyClassKeyName = "cn.pritanor.android.action.MainActivityViewModel";
}
