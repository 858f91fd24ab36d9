/*
 * Groups MyWebViewModel's key module; its private constructor means the outer class is never
 * instantiated.
 */
package cn.pritanor.android.ui.webview;

public final class MyWebViewModel_HiltModules {
  private MyWebViewModel_HiltModules() {
  }

  /**
   * Key module for MyWebViewModel; provide() always returns true, a marker for the map key.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
