/*
 * Reads the one required webViewData navigation argument, from either a Bundle or a
 * SavedStateHandle, and wraps it in an immutable args object. Both factories run the same checks
 * in the same order. The key must be present, WebViewData must be Parcelable or Serializable, and
 * the stored value must be non-null. Any failed check throws, so a caller never gets an args
 * object without data.
 */
package cn.pritanor.android.ui.webview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import cn.pritanor.android.data.model.WebViewData
import java.io.Serializable

data class MyWebFragmentArgs(
        val webViewData: WebViewData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyWebFragmentArgs {
            // The class loader is set before reading, so a parcelled WebViewData can be
            // unmarshalled with this app's classes.
            bundle.classLoader = MyWebFragmentArgs::class.java.classLoader
            val __webViewData : WebViewData?
            if (bundle.containsKey("webViewData")) {
                // This test is on the WebViewData class, not on the stored value. If the class
                // were neither Parcelable nor Serializable, every call with the key present would
                // throw UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(WebViewData::class.java) ||
                        Serializable::class.java.isAssignableFrom(WebViewData::class.java)) {
                    __webViewData = bundle.get("webViewData") as WebViewData?
                } else {
                    throw UnsupportedOperationException(WebViewData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that maps to null is rejected separately from a missing key, and the two
                // cases give different messages.
                if (__webViewData == null) {
                    throw IllegalArgumentException("Argument \"webViewData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"webViewData\" is missing and does not have an android:defaultValue")
            }
            return MyWebFragmentArgs(__webViewData)
        }

        /**
         * MyWebViewModel uses this factory. Unlike fromBundle, it sets no class loader before
         * reading.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MyWebFragmentArgs {
            val __webViewData : WebViewData?
            if (savedStateHandle.contains("webViewData")) {
                if (Parcelable::class.java.isAssignableFrom(WebViewData::class.java) ||
                        Serializable::class.java.isAssignableFrom(WebViewData::class.java)) {
                    __webViewData = savedStateHandle.get<WebViewData?>("webViewData")
                } else {
                    throw UnsupportedOperationException(WebViewData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__webViewData == null) {
                    throw IllegalArgumentException("Argument \"webViewData\" is marked as non-null"
                            + " but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"webViewData\" is missing and"
                        + " does not have an android:defaultValue")
            }
            return MyWebFragmentArgs(__webViewData)
        }
    }
}
