/*
 * Builds the navigation action that opens the article detail pager and carries an
 * ArticleDetailSource. Callers get it only through showArticleDetailPager, because the data class
 * holding the source is private.
 */
package cn.pritanor.android.ui.articlelist

import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections

import cn.pritanor.android.action.R
import cn.pritanor.android.data.model.ArticleDetailSource

import java.io.Serializable

class ArticleListPagerFragmentDirections private constructor() {
  private data class ShowArticleDetailPager(
    public val source: ArticleDetailSource,
  ) : NavDirections {
    public override val actionId: Int = R.id.show_article_detail_pager

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first and wins if the type is both Parcelable and Serializable. If
        // it is neither, the exception is thrown when arguments is read, not when the directions
        // object is made.
        if (Parcelable::class.java.isAssignableFrom(ArticleDetailSource::class.java)) {
          result.putParcelable("source", this.source as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArticleDetailSource::class.java)) {
          result.putSerializable("source", this.source as Serializable)
        } else {
          throw UnsupportedOperationException(ArticleDetailSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Lint warns when the returned directions are ignored instead of being passed to navigation.
     */
    @CheckResult
    public fun showArticleDetailPager(source: ArticleDetailSource): NavDirections =
        ShowArticleDetailPager(source)
  }
}
