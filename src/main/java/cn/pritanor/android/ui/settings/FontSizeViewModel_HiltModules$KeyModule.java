package cn.pritanor.android.ui.settings;

/**
 * Key module for FontSizeViewModel; provide() always returns true.
 */
public final class FontSizeViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
