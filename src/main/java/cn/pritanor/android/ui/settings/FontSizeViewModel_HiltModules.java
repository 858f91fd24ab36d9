/*
 * Defines a private-constructor holder around a key module whose single static method returns a
 * fixed value.
 */
package cn.pritanor.android.ui.settings;

public final class FontSizeViewModel_HiltModules {
  private FontSizeViewModel_HiltModules() {
  }

  /**
   * Key module for FontSizeViewModel; provide() always returns true.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
