/*
 * Holds the same class-name key, as a string, for the key module's provide() binding.
 */
package cn.pritanor.android.ui.timetable;

public final class TimetableListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the binds module key.
   */
  public static String lazyClassKeyName = "cn.pritanor.android.ui.timetable.TimetableListViewModel";
}
