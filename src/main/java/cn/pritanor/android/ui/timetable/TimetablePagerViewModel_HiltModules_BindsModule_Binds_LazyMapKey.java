/*
 * Renaming or moving TimetablePagerViewModel means changing this string, because nothing here ties
 * it to the class.
 */
package cn.pritanor.android.ui.timetable;

public final class TimetablePagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of TimetablePagerViewModel.
   */
  public static String lazyClassKeyName = "cn.pritanor.android.ui.timetable.TimetablePagerViewModel";
}
