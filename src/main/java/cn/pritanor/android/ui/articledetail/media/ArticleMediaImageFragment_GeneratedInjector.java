package cn.pritanor.android.ui.articledetail.media;

// Injector interface injected in the generated hilt_component.
public interface ArticleMediaImageFragment_GeneratedInjector {
  /**
   * Fills ArticleMediaImageFragment's injected fields from the Hilt component.
   */
  void injectArticleMediaImageFragment(ArticleMediaImageFragment articleMediaImageFragment);
}
