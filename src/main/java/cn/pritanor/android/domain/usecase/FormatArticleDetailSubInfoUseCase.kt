/*
 * Joins an author credit, publish time and update time with "・", skipping nulls; with an empty
 * author and null publish time only the update time remains.
 */
package cn.pritanor.android.domain.usecase

import cn.pritanor.android.data.model.Article

class FormatArticleDetailSubInfoUseCase {
    operator fun invoke(
        article: Article,
        publishTime: String?,
        updateTime: String?,
    ): String = listOfNotNull(
        when {
            article.author.isNotEmpty() -> "文：${article.author}"
            else -> null
        },
        publishTime,
        updateTime,
    ).joinToString(separator = "・")
}
