/*
 * Assigns the given GetYoutubeVideoIdUseCase directly to an ArticleMediaYoutubeFragment's field,
 * unchecked, replacing any earlier reference.
 */
package cn.pritanor.android.ui.articledetail.media;

import cn.pritanor.android.domain.usecase.GetYoutubeVideoIdUseCase;

public final class ArticleMediaYoutubeFragment_MembersInjector {

  public static void injectGetYoutubeVideoIdUseCase(ArticleMediaYoutubeFragment instance,
      GetYoutubeVideoIdUseCase getYoutubeVideoIdUseCase) {
    instance.getYoutubeVideoIdUseCase = getYoutubeVideoIdUseCase;
  }
}
