/*
 * Declares the single injection hook for the sound column article list fragment.
 */
package cn.pritanor.android.ui.articlelist;

public interface ArticleListSoundColumnFragment_GeneratedInjector {
  void injectArticleListSoundColumnFragment(
      ArticleListSoundColumnFragment articleListSoundColumnFragment);
}
