/*
 * Groups the key module for BaseArticleMediaViewModel; its private constructor keeps the class
 * from being created.
 */
package cn.pritanor.android.ui.articledetail.media;

public final class BaseArticleMediaViewModel_HiltModules {
  private BaseArticleMediaViewModel_HiltModules() {
  }

  /**
   * Always returns true. The entry marks the ViewModel for Hilt, and the value carries nothing.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
