/*
 * Builds typed navigation directions, where each factory returns a NavDirections pairing a
 * destination action id with a Bundle of arguments. Actions with no argument use
 * ActionOnlyNavDirections. The four that take a value wrap it in a private class. Those classes
 * build their Bundle anew on every read of arguments and base equality and hash codes on their
 * single argument, so two directions to the same action with equal data compare equal. The outer
 * class cannot be instantiated; callers go through the companion.
 */
package cn.pritanor.android.action

import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import cn.pritanor.android.data.model.ArticleDetailSource
import cn.pritanor.android.data.model.EventBanner
import cn.pritanor.android.data.model.WebViewData

import java.io.Serializable

public class NavGraphDirections private constructor() {
  public companion object {
    @CheckResult
    public fun showArticleDetailPager(source: ArticleDetailSource): NavDirections =
        ShowArticleDetailPager(source)

    @CheckResult
    public fun showArticleListPager(articleColumnId: Int): NavDirections =
        ShowArticleListPager(articleColumnId)

    /**
     * With no argument to carry, the library's action-only directions suffice and give an empty
     * arguments Bundle.
     */
    @CheckResult
    public fun showChannelList(): NavDirections =
        ActionOnlyNavDirections(R.id.showChannelList)

    @CheckResult
    public fun showEventPlayer(eventBanner: EventBanner): NavDirections =
        ShowEventPlayer(eventBanner)

    @CheckResult
    public fun showGameList(): NavDirections = ActionOnlyNavDirections(R.id.showGameList)

    @CheckResult
    public fun showGameWebview(webViewData: WebViewData): NavDirections =
        ShowGameWebview(webViewData)

    @CheckResult
    public fun showIntroPager(): NavDirections = ActionOnlyNavDirections(R.id.showIntroPager)

    @CheckResult
    public fun showSetting(): NavDirections = ActionOnlyNavDirections(R.id.showSetting)

    @CheckResult
    public fun showTimetablePager(): NavDirections =
        ActionOnlyNavDirections(R.id.showTimetablePager)

    @CheckResult
    public fun showTnc(): NavDirections = ActionOnlyNavDirections(R.id.showTnc)
  }

  /**
   * Carries one EventBanner under the key eventBanner; the destination must read that same key.
   */
  private class ShowEventPlayer(
    private val eventBanner: EventBanner,
  ) : NavDirections {
    public override val actionId: Int = R.id.showEventPlayer

    /**
     * A getter, not a stored value, so each access allocates and fills a fresh Bundle.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check looks at the declared type, not the runtime object, so it takes the same
        // branch on every call; Parcelable is tried before Serializable when a type implements
        // both.
        if (Parcelable::class.java.isAssignableFrom(EventBanner::class.java)) {
          result.putParcelable("eventBanner", this.eventBanner as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EventBanner::class.java)) {
          result.putSerializable("eventBanner", this.eventBanner as Serializable)
        } else {
          // Reached only if EventBanner implements neither interface, and then the failure shows
          // up when arguments is read, not when the directions are created.
          throw UnsupportedOperationException(EventBanner::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * Only eventBanner is compared because actionId is fixed per class; the exact-class check
     * keeps different direction types unequal even with equal payloads.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ShowEventPlayer

      if (eventBanner != other.eventBanner) return false

      return true
    }

    /**
     * The hash comes only from the argument, which keeps it consistent with equals.
     */
    public override fun hashCode(): Int {
      val result = eventBanner.hashCode()
      return result
    }

    public override fun toString(): String = "ShowEventPlayer(eventBanner=$eventBanner)"
  }

  /**
   * Same pattern as ShowEventPlayer, carrying WebViewData under the key webViewData.
   */
  private class ShowGameWebview(
    private val webViewData: WebViewData,
  ) : NavDirections {
    public override val actionId: Int = R.id.showGameWebview

    public override val arguments: Bundle
      get() {
        val result = Bundle()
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

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ShowGameWebview

      if (webViewData != other.webViewData) return false

      return true
    }

    public override fun hashCode(): Int {
      val result = webViewData.hashCode()
      return result
    }

    public override fun toString(): String = "ShowGameWebview(webViewData=$webViewData)"
  }

  /**
   * Same pattern for ArticleDetailSource under the key source.
   */
  private class ShowArticleDetailPager(
    private val source: ArticleDetailSource,
  ) : NavDirections {
    public override val actionId: Int = R.id.showArticleDetailPager

    public override val arguments: Bundle
      get() {
        val result = Bundle()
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

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ShowArticleDetailPager

      if (source != other.source) return false

      return true
    }

    public override fun hashCode(): Int {
      val result = source.hashCode()
      return result
    }

    public override fun toString(): String = "ShowArticleDetailPager(source=$source)"
  }

  /**
   * An Int needs no Parcelable or Serializable check and goes straight into the Bundle with
   * putInt.
   */
  private class ShowArticleListPager(
    private val articleColumnId: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.showArticleListPager

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("articleColumnId", this.articleColumnId)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as ShowArticleListPager

      if (articleColumnId != other.articleColumnId) return false

      return true
    }

    /**
     * The Int itself is the hash, so equal column ids hash equal: id 7 hashes to 7.
     */
    public override fun hashCode(): Int {
      val result = articleColumnId
      return result
    }

    public override fun toString(): String = "ShowArticleListPager(articleColumnId=$articleColumnId)"
  }
}
