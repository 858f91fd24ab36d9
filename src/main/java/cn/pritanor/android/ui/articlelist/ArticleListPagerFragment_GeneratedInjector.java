/*
 * Declares the single injection hook for the article list pager fragment.
 */
package cn.pritanor.android.ui.articlelist;

public interface ArticleListPagerFragment_GeneratedInjector {
  void injectArticleListPagerFragment(ArticleListPagerFragment articleListPagerFragment);
}
