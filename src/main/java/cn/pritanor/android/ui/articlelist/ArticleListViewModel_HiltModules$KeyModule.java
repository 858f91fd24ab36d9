package cn.pritanor.android.ui.articlelist;

/**
 * Only a marker for the Hilt view model map.
 */
public final class ArticleListViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
