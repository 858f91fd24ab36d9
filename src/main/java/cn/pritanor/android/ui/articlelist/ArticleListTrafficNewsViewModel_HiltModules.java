/*
 * Holds ArticleListTrafficNewsViewModel's Hilt key module; the private constructors block
 * instantiation.
 */
package cn.pritanor.android.ui.articlelist;

public final class ArticleListTrafficNewsViewModel_HiltModules {
  private ArticleListTrafficNewsViewModel_HiltModules() {
  }

  /**
   * The return value is a marker and has no meaning beyond the map key.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
