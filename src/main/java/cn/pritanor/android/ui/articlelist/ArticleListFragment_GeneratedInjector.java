/*
 * Declares the single method through which an article list fragment gets its dependencies
 * injected.
 */
package cn.pritanor.android.ui.articlelist;

public interface ArticleListFragment_GeneratedInjector {
  void injectArticleListFragment(ArticleListFragment articleListFragment);
}
