/*
 * Declares the single injection hook for the traffic news article list fragment.
 */
package cn.pritanor.android.ui.articlelist;

public interface ArticleListTrafficNewsFragment_GeneratedInjector {
  void injectArticleListTrafficNewsFragment(
      ArticleListTrafficNewsFragment articleListTrafficNewsFragment);
}
