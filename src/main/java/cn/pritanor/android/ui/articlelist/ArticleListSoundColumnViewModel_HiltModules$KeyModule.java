package cn.pritanor.android.ui.articlelist;

/**
 * The boolean only marks the view model as being in the Hilt map; the value itself is never read.
 */
public final class ArticleListSoundColumnViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
