/*
 * Returns an article's video media. MIXED articles take the resources of their VIDEO content
 * blocks and skip blocks that have none. Any other template, including ids that fall back to
 * CLASSIC, returns the article's video list.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleContentType
import cn.pritanor.android.data.model.ArticleMedia
import cn.pritanor.android.data.model.ArticleTemplate

class GetArticleMediaVideosUseCase {
    operator fun invoke(article: Article): List<ArticleMedia> {
        return when (ArticleTemplate.fromValue(article.articleTemplateId, ArticleTemplate.CLASSIC)) {
            ArticleTemplate.MIXED -> article.articleContent.filter {
                it.articleContentType == ArticleContentType.VIDEO.value
            }.mapNotNull { it.resource }
            else -> article.video
        }
    }
}
