/*
 * Returns an article's image media. The MIXED template gathers resources from its content blocks.
 * Every other template, including ids that fromValue turns into CLASSIC, returns the article's
 * image list.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleContentType
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.ArticleTemplate
import cn.pritanor.android.data.model.MediaType

class GetArticleMediaImagesUseCase {
    operator fun invoke(article: Article): List<ArticleMedia> {
        return when (ArticleTemplate.fromValue(article.articleTemplateId, ArticleTemplate.CLASSIC)) {
            // Because && binds tighter than ||, IMAGE blocks pass without a resource check, and
            // mapNotNull then drops any block whose resource is null.
            ArticleTemplate.MIXED -> article.articleContent.filter {
                it.articleContentType == ArticleContentType.IMAGE.value ||
                        it.articleContentType == ArticleContentType.MEDIA_LIBRARY.value &&
                        it.resource != null && it.resource.mediaType == MediaType.IMAGE.value
            }.mapNotNull { it.resource }
            else -> article.image
        }
    }
}
