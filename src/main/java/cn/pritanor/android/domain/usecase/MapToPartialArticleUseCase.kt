package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.PartialArticle

class MapToPartialArticleUseCase {
    /**
     * Keeps only the id, column id, template id and title, so other article fields are dropped.
     */
    operator fun invoke(article: Article): PartialArticle {
        return PartialArticle(
            articleId = article.articleId,
            articleColumnId = article.articleColumnId,
            articleTemplateId = article.articleTemplateId,
            title = article.title
        )
    }
}
