/*
 * Holds the one required navigation argument, an ArticleDetailSource, and rebuilds it from a
 * Bundle or a SavedStateHandle under the key "source". Both factories take the same path: check
 * that the key exists, confirm the type is Parcelable or Serializable, read and cast the value,
 * then reject null. A missing key, an unsupported type or a null value each throws instead of
 * returning args.
 */
package cn.pritanor.android.ui.articledetail

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import cn.pritanor.android.data.model.ArticleDetailSource

import java.io.Serializable

data class ArticleDetailPagerFragmentArgs(
  val source: ArticleDetailSource
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ArticleDetailPagerFragmentArgs {
      // The class loader is set first so the Bundle can unparcel the app's own source class;
      // without it, reading a Parcelable of an app type can fail with a class-not-found error.
      bundle.classLoader = ArticleDetailPagerFragmentArgs::class.java.classLoader
      val __source : ArticleDetailSource?
      if (bundle.containsKey("source")) {
        if (Parcelable::class.java.isAssignableFrom(ArticleDetailSource::class.java) ||
            Serializable::class.java.isAssignableFrom(ArticleDetailSource::class.java)) {
          // The cast to a nullable type lets null through to the check below, but a non-null value
          // of another type throws ClassCastException here.
          __source = bundle.get("source") as ArticleDetailSource?
        } else {
          throw UnsupportedOperationException(ArticleDetailSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      return ArticleDetailPagerFragmentArgs(__source)
    }

    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ArticleDetailPagerFragmentArgs {
      val __source : ArticleDetailSource?
      if (savedStateHandle.contains("source")) {
        if (Parcelable::class.java.isAssignableFrom(ArticleDetailSource::class.java) ||
            Serializable::class.java.isAssignableFrom(ArticleDetailSource::class.java)) {
          __source = savedStateHandle.get<ArticleDetailSource?>("source")
        } else {
          throw UnsupportedOperationException(ArticleDetailSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      return ArticleDetailPagerFragmentArgs(__source)
    }
  }
}
