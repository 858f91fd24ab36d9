package cn.pritanor.android.ui.articledetail.media;

// Injector interface injected in the generated hilt_component.
public interface ArticleMediaYoutubeFragment_GeneratedInjector {
  /**
   * Fills ArticleMediaYoutubeFragment's injected fields from the Hilt component.
   */
  void injectArticleMediaYoutubeFragment(ArticleMediaYoutubeFragment articleMediaYoutubeFragment);
}
