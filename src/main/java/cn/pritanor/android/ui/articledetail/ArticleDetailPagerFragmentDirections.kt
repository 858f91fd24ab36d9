/*
 * Builds the navigation actions that leave the article detail pager: an image gallery opened at an
 * index, a full-screen video, a web view and a related article. The class and its direction types
 * are private, so the companion factories are the only way to get them from outside. Each
 * direction pairs a fixed action id with a Bundle that is rebuilt on every read of arguments, with
 * values stored under fixed string keys.
 */
package cn.pritanor.android.ui.articledetail

import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import cn.pritanor.android.R
import cn.pritanor.android.data.model.ArticleDetailSource
import cn.pritanor.android.data.model.WebViewData

import java.io.Serializable

class ArticleDetailPagerFragmentDirections private constructor() {
  private data class ShowArticleWebView(
    val webViewData: WebViewData
  ) : NavDirections {
    override val actionId: Int = R.id.showArticleWebView

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type that implements both is stored as
        // Parcelable. A type that implements neither fails only when arguments is read, not when
        // the direction is created.
        if (Parcelable::class.java.isAssignableFrom(WebViewData::class.java)) {
          result.putParcelable("webViewData", this.webViewData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewData::class.java)) {
          result.putSerializable("webViewData", this.webViewData as Serializable)
        } else {
          throw UnsupportedOperationException(WebViewData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ShowRelatedArticle(
    val source: ArticleDetailSource
  ) : NavDirections {
    override val actionId: Int = R.id.showRelatedArticle

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The same Parcelable-first rule applies here, under the same "source" key that
        // ArticleDetailPagerFragmentArgs reads.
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

  /**
   * Array fields need hand-written hashCode and toString, because arrays' own versions use
   * identity rather than contents.
   */
  private class ShowImageGallery(
    public val imageCaptions: Array<String>,
    public val imageUrls: Array<String>,
    public val imageIndex: Int
  ) : NavDirections {
    override val actionId: Int = R.id.showImageGallery

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putStringArray("imageCaptions", this.imageCaptions)
        result.putStringArray("imageUrls", this.imageUrls)
        // Example: showImageGallery(arrayOf("a","b"), arrayOf(u1,u2), 1) gives a Bundle with two
        // two-element string arrays and imageIndex 1.
        result.putInt("imageIndex", this.imageIndex)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ShowImageGallery

      if (imageCaptions != other.imageCaptions) return false
      if (imageUrls != other.imageUrls) return false
      if (imageIndex != other.imageIndex) return false

      return true
    }

    override fun hashCode(): Int {
      // Combines the content hashes with the usual multiplier of 31, so different array objects
      // with equal contents hash the same.
      var result = imageCaptions.contentHashCode()
      result = 31 * result + imageUrls.contentHashCode()
      result = 31 * result + imageIndex
      return result
    }

    override fun toString(): String {
      return "ShowImageGallery(imageCaptions=${imageCaptions.contentToString()}, imageUrls=${imageUrls.contentToString()}, imageIndex=${imageIndex})"
    }
  }

  companion object {
    @CheckResult
    public fun showImageGallery(
      imageCaptions: Array<String>,
      imageUrls: Array<String>,
      imageIndex: Int
    ): NavDirections = ShowImageGallery(imageCaptions, imageUrls, imageIndex)

    /**
     * The video action carries no arguments, so ActionOnlyNavDirections with only the action id is
     * enough and its arguments are an empty Bundle.
     */
    @CheckResult
    public fun showFullScreenVideo(): NavDirections =
        ActionOnlyNavDirections(R.id.showFullScreenVideo)

    @CheckResult
    public fun showArticleWebView(webViewData: WebViewData): NavDirections =
        ShowArticleWebView(webViewData)

    @CheckResult
    public fun showRelatedArticle(source: ArticleDetailSource): NavDirections =
        ShowRelatedArticle(source)
  }
}
