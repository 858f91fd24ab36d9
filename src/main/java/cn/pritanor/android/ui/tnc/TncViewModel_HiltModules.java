/*
 * Groups TncViewModel's key module; its private constructor means the outer class is never
 * instantiated.
 */
package cn.pritanor.android.ui.tnc;

public final class TncViewModel_HiltModules {
  private TncViewModel_HiltModules() {
  }

  /**
   * Key module for TncViewModel; provide() always returns true, a marker for the map key.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
