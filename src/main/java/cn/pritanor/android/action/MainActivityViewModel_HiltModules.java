/*
 * Groups Hilt modules for MainActivityViewModel; private constructors block instantiation, leaving
 * KeyModule's static provide() as the only callable member.
 */
package cn.pritanor.android.action;

public final class MainActivityViewModel_HiltModules {
  private MainActivityViewModel_HiltModules() {
  }

  /**
   * Key module for MainActivityViewModel; provide() always returns true, a marker for the map key.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
