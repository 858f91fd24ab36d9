package cn.pritanor.android.ui.articlelist;

/**
 * The return value is a marker and has no meaning beyond the map key.
 */
public final class ArticleListTrafficNewsViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
