/*
 * Supplies, through a static string field, the lazy class-key name for LandingViewModel's binds
 * module.
 */
package cn.pritanor.android.action;

public final class LandingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of LandingViewModel.
   */
  public static String lazyClassKeyName = "cn.pritanor.android.action.LandingViewModel";
}
