package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleContentType
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.ArticleTemplate

/**
 * Use case for resolving the audio media entries attached to an [Article]
 * according to its [ArticleTemplate] type.
 *
 * For [ArticleTemplate.MIXED] articles, audio media is extracted from the
 * article body content blocks (where each content item with type
 * [ArticleContentType.AUDIO] may carry its own [ArticleMedia] resource).
 * For all other templates, the audio is taken directly from [Article.audio].
 */
class GetArticleMediaAudiosUseCase {
    /**
     * Resolves the list of audio media for the given [article].
     *
     * - [ArticleTemplate.MIXED]: collects audio content blocks from
     *   [Article.articleContent] and returns their non-null resources.
     * - Other templates: returns [Article.audio].
     *
     * @param article the article whose audio media should be resolved.
     * @return the list of audio media associated with the article.
     */
    operator fun invoke(article: Article): List<ArticleMedia> =
        when (ArticleTemplate.fromValue(article.articleTemplateId, ArticleTemplate.CLASSIC)) {
            // Blocks keep their body order. Audio blocks without a resource are dropped, so the
            // result can be empty. Every template other than MIXED, including the CLASSIC given to
            // fromValue, uses Article.audio.
            ArticleTemplate.MIXED -> article.articleContent
                .filter { it.articleContentType == ArticleContentType.AUDIO.value.toInt() }
                .mapNotNull { it.resource }

            else -> article.audio
        }
}
