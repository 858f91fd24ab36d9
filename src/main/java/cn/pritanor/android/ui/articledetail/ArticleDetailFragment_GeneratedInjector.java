package cn.pritanor.android.ui.articledetail;

// Injector interface injected in the generated hilt_component.
public interface ArticleDetailFragment_GeneratedInjector {
  /**
   * Fills ArticleDetailFragment's injected fields from the Hilt component.
   */
  void injectArticleDetailFragment(ArticleDetailFragment articleDetailFragment);
}
