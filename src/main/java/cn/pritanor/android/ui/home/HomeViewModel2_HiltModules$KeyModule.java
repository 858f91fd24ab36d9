package cn.pritanor.android.ui.home;

/**
 * Key module for HomeViewModel2; provide() always returns true.
 */
public final class HomeViewModel2_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
