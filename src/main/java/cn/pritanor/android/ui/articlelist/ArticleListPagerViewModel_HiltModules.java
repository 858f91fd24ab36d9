/*
 * Holds ArticleListPagerViewModel's Hilt key module; the private constructors leave only the
 * static provide usable.
 */
package cn.pritanor.android.ui.articlelist;

public final class ArticleListPagerViewModel_HiltModules {
  private ArticleListPagerViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key module exists only for its map key; the returned true carries no other meaning.
     */
    public static boolean provide() {
      return true;
    }
  }
}
