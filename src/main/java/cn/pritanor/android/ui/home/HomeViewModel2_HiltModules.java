/*
 * Holds a nested key module with a single static flag method; neither class can be instantiated
 * from outside.
 */
package cn.pritanor.android.ui.home;

public final class HomeViewModel2_HiltModules {
  private HomeViewModel2_HiltModules() {
  }

  /**
   * Key module for HomeViewModel2; provide() always returns true.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
