/*
 * Formats an article's lastUpdateTs with date and time; news-type articles get it wrapped in a
 * template-specific label, others get the bare string, so unlike the publish-time use case the
 * result is never null.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import cn.pritanor.android.R
import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleTemplate

class FormatArticleDetailUpdateTimeUseCase(
    private val context: Context,
    private val formatArticleDateUseCase: FormatArticleDateUseCase,
) {
    operator fun invoke(article: Article): String {
        // Formatted before the branch because both paths use the same string.
        val formattedDateTime = formatArticleDateUseCase(article.lastUpdateTs)

        return when {
            article.isNewsType -> context.getString(
                when {
                    article.articleTemplateId == ArticleTemplate.MIXED.value.toInt() ->
                        R.string.label_article_update_ts_mixed
                    else -> R.string.label_article_update_ts
                },
                formattedDateTime,
            )
            else -> formattedDateTime
        }
    }
}
