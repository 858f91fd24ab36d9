package cn.pritanor.android.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the article detail pager takes its pages from; passed as the navigation argument
 * "source". The list sources open at position, the single-article ones at their only page.
 */
sealed class ArticleDetailSource : Parcelable {

    /** Every stored article of the column, read from the database. */
    @Parcelize
    data class FullList(
        val articleColumnId: Int,
        val articleColumnName: String,
        val position: Int
    ) : ArticleDetailSource()

    /** The articles left after a list filter (DJ or district), passed as they are. */
    @Parcelize
    data class FilteredList(
        val articles: List<PartialArticle>,
        val articleColumnName: String,
        val position: Int
    ) : ArticleDetailSource()

    /** One article opened from a deep link, requested from the server. */
    @Parcelize
    data class DeepLink(
        val articleId: Int,
        val articleColumnId: Int
    ) : ArticleDetailSource()

    /** One article opened from another's related articles, requested from the server. */
    @Parcelize
    data class RelatedArticle(
        val articleId: Int,
        val articleColumnId: Int
    ) : ArticleDetailSource()
}
