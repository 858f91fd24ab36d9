/*
 * Builds the publish-time label for an article detail: news-type articles get their scheduleTs,
 * with date and time, inside a label chosen by template.
 */
package cn.pritanor.android.domain.usecase

import android.content.Context
import cn.pritanor.android.R
import cn.pritanor.android.data.model.Article
import cn.pritanor.android.data.model.ArticleTemplate

class FormatArticleDetailPublishTimeUseCase(
    private val context: Context,
    private val formatArticleDateUseCase: FormatArticleDateUseCase,
) {
    operator fun invoke(article: Article) = if (article.isNewsType) {
        context.getString(
            when {
                article.articleTemplateId == ArticleTemplate.MIXED.value.toInt() ->
                    R.string.label_article_ts_mixed
                else -> R.string.label_article_ts
            },
            formatArticleDateUseCase(article.scheduleTs),
        )
    } else {
        // A null publish time is simply skipped when FormatArticleDetailSubInfoUseCase joins its
        // parts.
        null
    }
}
