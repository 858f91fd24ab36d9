/*
 * Assigns the given GetArticleMediaImagesUseCase directly to an ArticleMediaImageFragment's field,
 * without checking it, overwriting any value set before.
 */
package cn.pritanor.android.ui.articledetail.media;

import cn.pritanor.android.domain.usecase.GetArticleMediaImagesUseCase;

public final class ArticleMediaImageFragment_MembersInjector {

  public static void injectGetArticleMediaImagesUseCase(ArticleMediaImageFragment instance,
      GetArticleMediaImagesUseCase getArticleMediaImagesUseCase) {
    instance.getArticleMediaImagesUseCase = getArticleMediaImagesUseCase;
  }
}
