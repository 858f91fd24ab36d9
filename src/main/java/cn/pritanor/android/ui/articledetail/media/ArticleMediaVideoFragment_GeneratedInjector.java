package cn.pritanor.android.ui.articledetail.media;

// Injector interface injected in the generated hilt_component.
public interface ArticleMediaVideoFragment_GeneratedInjector {
  /**
   * Fills ArticleMediaVideoFragment's injected fields from the Hilt component.
   */
  void injectArticleMediaVideoFragment(ArticleMediaVideoFragment articleMediaVideoFragment);
}
