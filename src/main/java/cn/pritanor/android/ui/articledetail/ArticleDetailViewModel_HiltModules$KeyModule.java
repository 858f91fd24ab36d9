package cn.pritanor.android.ui.articledetail;

/**
 * Always returns true. The entry marks the ViewModel for Hilt, and the value carries nothing.
 */
public final class ArticleDetailViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
