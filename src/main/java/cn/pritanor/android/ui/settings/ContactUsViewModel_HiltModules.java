/*
 * Provides a nested key module with one static, constant-returning method; the holder class is
 * never instantiated.
 */
package cn.pritanor.android.ui.settings;

public final class ContactUsViewModel_HiltModules {
  private ContactUsViewModel_HiltModules() {
  }

  /**
   * Key module for ContactUsViewModel; provide() always returns true.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
