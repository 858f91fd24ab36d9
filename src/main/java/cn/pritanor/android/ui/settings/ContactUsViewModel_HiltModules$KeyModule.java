package cn.pritanor.android.ui.settings;

/**
 * Key module for ContactUsViewModel; provide() always returns true.
 */
public final class ContactUsViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
