/*
 * Picks the heading for an article's related items: news-type articles get the related-story
 * string and all others get the related-content string.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import cn.pritanor.android.R
import cn.pritanor.android.data.model.Article

class GetRelatedArticleTitleUseCase(private val context: Context) {
    operator fun invoke(article: Article): String =
        context.resources.getString(
            when {
                article.isNewsType -> R.string.program_related_story
                else -> R.string.program_related_content
            }
        )
}
