/*
 * Groups Hilt modules for LandingViewModel; private constructors block instantiation, leaving
 * KeyModule's static provide() as the only callable member.
 */
package cn.pritanor.android.action;

public final class LandingViewModel_HiltModules {
  private LandingViewModel_HiltModules() {
  }

  /**
   * Key module for LandingViewModel; provide() always returns true, a marker for the map key.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
