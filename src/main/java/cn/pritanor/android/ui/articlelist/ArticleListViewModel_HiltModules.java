/*
 * Holds ArticleListViewModel's Hilt key module; neither class can be instantiated.
 */
package cn.pritanor.android.ui.articlelist;

public final class ArticleListViewModel_HiltModules {
  private ArticleListViewModel_HiltModules() {
  }

  /**
   * Only a marker for the Hilt view model map.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
