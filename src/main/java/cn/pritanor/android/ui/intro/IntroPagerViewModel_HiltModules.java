/*
 * Contains a key module exposing one static method with a constant result; both classes block
 * outside construction.
 */
package cn.pritanor.android.ui.intro;

public final class IntroPagerViewModel_HiltModules {
  private IntroPagerViewModel_HiltModules() {
  }

  /**
   * Key module for IntroPagerViewModel; provide() always returns true.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
