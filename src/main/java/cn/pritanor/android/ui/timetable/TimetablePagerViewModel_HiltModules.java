/*
 * Groups the view model's key module; its private constructor means no instance of the outer class
 * is ever made.
 */
package cn.pritanor.android.ui.timetable;

public final class TimetablePagerViewModel_HiltModules {
  private TimetablePagerViewModel_HiltModules() {
  }

  /**
   * Key module for TimetablePagerViewModel; provide() always returns true, a marker for the map key.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
