package cn.pritanor.android.ui.articledetail;

// Injector interface injected in the generated hilt_component.
public interface ArticleDetailFragment2_GeneratedInjector {
  /**
   * Fills ArticleDetailFragment2's injected fields from the Hilt component.
   */
  void injectArticleDetailFragment2(ArticleDetailFragment2 articleDetailFragment2);
}
