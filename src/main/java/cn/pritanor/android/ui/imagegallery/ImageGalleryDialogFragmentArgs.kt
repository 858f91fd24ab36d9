/*
 * Carries the three gallery arguments: caption and URL string arrays plus a starting index. It
 * rebuilds them from either a Bundle or a SavedStateHandle. Both factories read the keys in the
 * same order and throw IllegalArgumentException on the first key that is missing or holds null, so
 * no instance is built from partial input. hashCode and toString are overridden so that the arrays
 * contribute their contents rather than their identities.
 */
package cn.pritanor.android.ui.imagegallery

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/** Arguments for ImageGalleryDialogFragment */
data class ImageGalleryDialogFragmentArgs(
    val imageCaptions: Array<String>,
    val imageUrls: Array<String>,
    val imageIndex: Int,
) : NavArgs {
    /**
     * Returns true at once for the same instance and false for any other type; the remaining
     * checks stop at the first field that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageGalleryDialogFragmentArgs) return false
        if (imageCaptions != other.imageCaptions) return false
        if (imageUrls != other.imageUrls) return false
        if (imageIndex != other.imageIndex) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields in order with multiplier 31: with caption hash c, URL hash u
        // and index i the result is 31*(31*c+u)+i, so equal array contents give equal hashes.
        var result = imageCaptions.contentHashCode()
        result = 31 * result + imageUrls.contentHashCode()
        result = 31 * result + imageIndex
        return result
    }

    override fun toString(): String {
        return "ImageGalleryDialogFragmentArgs(imageCaptions=${imageCaptions.contentToString()}" +
                ", imageUrls=${imageUrls.contentToString()}" +
                ", imageIndex=$imageIndex" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageGalleryDialogFragmentArgs {
            // The class loader is set before any read so the bundle unpacks its values with this
            // class's loader.
            bundle.classLoader = ImageGalleryDialogFragmentArgs::class.java.classLoader
            val __imageCaptions : Array<String>?
            if (bundle.containsKey("imageCaptions")) {
                __imageCaptions = bundle.getStringArray("imageCaptions")
                // A present key can still map to null, which is rejected separately from a missing
                // key.
                if (__imageCaptions == null) {
                    throw IllegalArgumentException("Argument \"imageCaptions\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageCaptions\" is missing and does not have an android:defaultValue")
            }
            val __imageUrls : Array<String>?
            if (bundle.containsKey("imageUrls")) {
                __imageUrls = bundle.getStringArray("imageUrls")
                if (__imageUrls == null) {
                    throw IllegalArgumentException("Argument \"imageUrls\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUrls\" is missing and does not have an android:defaultValue")
            }
            val __imageIndex : Int
            if (bundle.containsKey("imageIndex")) {
                // getInt cannot yield null, so unlike the arrays no null check follows once the
                // key exists.
                __imageIndex = bundle.getInt("imageIndex")
            } else {
                throw IllegalArgumentException("Required argument \"imageIndex\" is missing and does not have an android:defaultValue")
            }
            return ImageGalleryDialogFragmentArgs(__imageCaptions, __imageUrls, __imageIndex)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, without the class loader step; values come
         * back through the untyped get operator and are assigned to the declared types.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ImageGalleryDialogFragmentArgs {
            val __imageCaptions : Array<String>?
            if (savedStateHandle.contains("imageCaptions")) {
                __imageCaptions = savedStateHandle["imageCaptions"]
                if (__imageCaptions == null) {
                    throw IllegalArgumentException("Argument \"imageCaptions\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageCaptions\" is missing and does not have an android:defaultValue")
            }
            val __imageUrls : Array<String>?
            if (savedStateHandle.contains("imageUrls")) {
                __imageUrls = savedStateHandle["imageUrls"]
                if (__imageUrls == null) {
                    throw IllegalArgumentException("Argument \"imageUrls\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUrls\" is missing and does not have an android:defaultValue")
            }
            // Declared as Int? because the handle can hold null under this key, which is then
            // rejected explicitly.
            val __imageIndex : Int?
            if (savedStateHandle.contains("imageIndex")) {
                __imageIndex = savedStateHandle["imageIndex"]
                if (__imageIndex == null) {
                    throw IllegalArgumentException("Argument \"imageIndex\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageIndex\" is missing and does not have an android:defaultValue")
            }
            return ImageGalleryDialogFragmentArgs(__imageCaptions, __imageUrls, __imageIndex)
        }
    }
}
