/*
 * Holds, as a plain string, the class-name key for the binds module of TimetableListViewModel.
 */
package cn.pritanor.android.ui.timetable;

public final class TimetableListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of TimetableListViewModel.
   */
  public static String lazyClassKeyName = "cn.pritanor.android.ui.timetable.TimetableListViewModel";
}
