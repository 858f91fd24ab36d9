package cn.pritanor.android.ui.articledetail;

// Injector interface injected in the generated hilt_component.
public interface ArticleDetailPagerFragment_GeneratedInjector {
  /**
   * Fills ArticleDetailPagerFragment's injected fields from the Hilt component.
   */
  void injectArticleDetailPagerFragment(ArticleDetailPagerFragment articleDetailPagerFragment);
}
