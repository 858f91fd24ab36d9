package cn.pritanor.android.ui.intro;

/**
 * Key module for IntroPagerViewModel; provide() always returns true.
 */
public final class IntroPagerViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
