/*
 * Rebuilds the single required articleColumnId navigation argument, from either a Bundle or a
 * SavedStateHandle. Both paths throw IllegalArgumentException when the key is missing, because the
 * argument has no default.
 */
package cn.pritanor.android.ui.articlelist

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ArticleListPagerFragmentArgs(
  public val articleColumnId: Int,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ArticleListPagerFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = ArticleListPagerFragmentArgs::class.java.classLoader
      val __articleColumnId : Int
      if (bundle.containsKey("articleColumnId")) {
        __articleColumnId = bundle.getInt("articleColumnId")
      } else {
        throw IllegalArgumentException("Required argument \"articleColumnId\" is missing and does not have an android:defaultValue")
      }
      return ArticleListPagerFragmentArgs(__articleColumnId)
    }

    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ArticleListPagerFragmentArgs {
      val __articleColumnId : Int?
      if (savedStateHandle.contains("articleColumnId")) {
        __articleColumnId = savedStateHandle["articleColumnId"]
        // A SavedStateHandle can hold null under a key that is present, but the Int field cannot
        // accept it.
        if (__articleColumnId == null) {
          throw IllegalArgumentException("Argument \"articleColumnId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"articleColumnId\" is missing and does not have an android:defaultValue")
      }
      return ArticleListPagerFragmentArgs(__articleColumnId)
    }
  }
}
