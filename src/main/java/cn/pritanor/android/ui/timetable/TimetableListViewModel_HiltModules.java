/*
 * Groups the key module of TimetableListViewModel; the private constructor keeps this holder from
 * being instantiated.
 */
package cn.pritanor.android.ui.timetable;

public final class TimetableListViewModel_HiltModules {
  private TimetableListViewModel_HiltModules() {
  }

  /**
   * Key module for TimetableListViewModel; provide() always returns true, a marker for the map key.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
