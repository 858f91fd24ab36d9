package cn.pritanor.android.ui.articledetail.media;

// Injector interface injected in the generated hilt_component.
public interface ArticleMediaFacebookFragment_GeneratedInjector {
  /**
   * Fills ArticleMediaFacebookFragment's injected fields from the Hilt component.
   */
  void injectArticleMediaFacebookFragment(ArticleMediaFacebookFragment articleMediaFacebookFragment);
}
