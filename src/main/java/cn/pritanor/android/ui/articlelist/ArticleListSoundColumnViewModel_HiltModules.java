/*
 * Wraps ArticleListSoundColumnViewModel's Hilt key module; neither class can be instantiated, and
 * only the static provide is usable.
 */
package cn.pritanor.android.ui.articlelist;

public final class ArticleListSoundColumnViewModel_HiltModules {
  private ArticleListSoundColumnViewModel_HiltModules() {
  }

  /**
   * The boolean only marks the view model as being in the Hilt map; the value itself is never read.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
