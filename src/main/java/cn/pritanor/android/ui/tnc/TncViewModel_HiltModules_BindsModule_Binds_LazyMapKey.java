/*
 * Renaming or moving TncViewModel requires editing this string; nothing links it to the class.
 */
package cn.pritanor.android.ui.tnc;

public final class TncViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of TncViewModel.
   */
  public static String lazyClassKeyName = "cn.pritanor.android.ui.tnc.TncViewModel";
}
